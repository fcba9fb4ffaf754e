// Stands in for AndEngine's VertexBufferObjectManager; nothing is rendered, so it holds no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
