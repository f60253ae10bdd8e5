/*
 * Declares a serializable type with no state beyond its fixed serialVersionUID.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * The logged-in member that MyApplicationHelper holds until clearMember.
 */
public class Member implements Serializable {
	private static final long serialVersionUID = 1L;
}
