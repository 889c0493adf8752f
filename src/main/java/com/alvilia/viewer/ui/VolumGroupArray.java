/*
 * Keeps one flat list of entries with parallel arrays of group names and group sizes, so group i
 * occupies the slice just after groups 0 to i-1. getGroup turns a group number into that slice by
 * summing the earlier sizes, and getContact picks one entry from the slice.
 */
package com.alvilia.viewer.ui;

import com.alvilia.viewer.db.VolumeEntity;

import java.util.ArrayList;

public class VolumGroupArray {
	private  String[] groupName;
	private  int[] numberOfEachGroup;
	
	private ArrayList<VolumeEntity> contactEntryList;

	public  VolumGroupArray(String[] groupName, int[] numberOfEachGroup, ArrayList<VolumeEntity> contactEntryList) {
		this.groupName = groupName;
		this.numberOfEachGroup = numberOfEachGroup;
		this.contactEntryList = contactEntryList;
		
	}
	
	public String getGroupName(int groupID) {
		// Gives null when groupID is at or past the number of names.
		return (groupID < groupName.length) ? groupName[groupID] : null;
	}
	
	/**
	 * Groups are stored one after another in contactEntryList; the start of a
	 * group is the sum of the sizes of the groups before it.
	 */
	public ArrayList<VolumeEntity> getGroup(int groupID) {
		if(groupID < groupName.length) {
			ArrayList<VolumeEntity> contactGroup = new ArrayList<VolumeEntity>();
			int start = 0;
			for(int i = 0; i < groupID; i++) {
				start += numberOfEachGroup[i];
			}
			// Sizes {3, 2, 4} with groupID 2 give start 5 and end 9, so indexes 5 to 8 are copied.
			int end = start + numberOfEachGroup[groupID];
			copy(contactGroup, contactEntryList, start, end);
			return contactGroup;
		} else {
			return null;
		}
	}
	
	private void copy(ArrayList<VolumeEntity> des, ArrayList<VolumeEntity> res, int start, int end) {
		for(int i = start; i < end; i++) {
			des.add(res.get(i));
		}
	}
	
	public VolumeEntity getContact(int groupID, int groupPosition) {
		// The whole group is copied again on every call before one entry is picked from it.
		VolumeEntity selectedContact = getGroup(groupID).get(groupPosition);
		if(selectedContact == null) {
			selectedContact = null;
		}
		return selectedContact;
	}
	
	public int getGroupCount() {
		return groupName.length;
	}
}
