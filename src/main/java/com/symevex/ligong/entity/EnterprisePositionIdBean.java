/*
 * Wraps a single positionId string with a getter and setter; the fixed serialVersionUID keeps
 * serialized copies readable across edits.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class EnterprisePositionIdBean implements Serializable {

	private static final long serialVersionUID = 8333154815867450193L;
	private String positionId;

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
}
