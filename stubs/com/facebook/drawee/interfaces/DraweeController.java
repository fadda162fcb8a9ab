package com.facebook.drawee.interfaces;

/**
 * Stand-in for Fresco's DraweeController (com.facebook.drawee.interfaces); Fresco is not served
 * here. A view hands its hierarchy to the controller; attaching starts the load, detaching drops
 * it.
 */
public interface DraweeController {

	void setHierarchy(DraweeHierarchy hierarchy);

	void onAttach();

	void onDetach();
}
