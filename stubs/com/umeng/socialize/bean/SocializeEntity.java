package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's SocializeEntity (com.umeng.socialize.bean), a share service that
 * can't be had here: the entity a share service works for, named by its descriptor.
 */
public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
