// Stands in for AndEngine's IUpdateHandler: called by the engine's update thread.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
