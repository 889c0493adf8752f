package com.alvilia.viewer.db;

/**
 * 卷册实体类: one volume ("第N卷") or book ("第X册") of the flora, read from VOLUME.
 */
public class VolumeEntity {

	/**
	 * Both values are kept as text, the ID included.
	 */
	private String VolumeID;
	private String VolumeName;

	public void setVolumeID(String volumeID) {
		VolumeID = volumeID;
	}

	public void setVolumeName(String volumeName) {
		VolumeName = volumeName;
	}
}
