// Stands in for AndEngine's IRendererListener; nothing is rendered, so it is told of no surface.
package org.andengine.opengl.view;

public interface IRendererListener {
}
