/*
 * Message header model that XStream maps to the Head element: protocol version, command code,
 * sequence number and timestamp. UO builds one per request with version 1, a command constant and
 * the next sequence value.
 */
package cn.zaltaren.android.uo.model;

import cn.zaltaren.android.base.MiwUtil;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Head")
public class Head {

	private int Version ;
	private int CommandID;
	private int Sequence;
	private long Timestamp;
	
	public Head(int version, int commandID, int sequence) {
		super();
		this.Version = version;
		this.CommandID = commandID;
		this.Sequence = sequence;
		// The three-argument form takes the time from MiwUtil.getTimeStamp. Use the four-argument
		// form to set the time explicitly.
		this.Timestamp = MiwUtil.getTimeStamp();
	}
	
	public Head(int version, int commandID, int sequence,long timeStamp) {
		super();
		this.Version = version;
		this.CommandID = commandID;
		this.Sequence = sequence;
		this.Timestamp = timeStamp;
	}
	
	/**
	 * Leaves every value at zero.
	 */
	public Head() {
	}
	
	public int getVersion() {
		return Version;
	}
	public void setVersion(int version) {
		this.Version = version;
	}
	public int getCommandID() {
		return CommandID;
	}
	public void setCommandID(int commandID) {
		this.CommandID = commandID;
	}
	public int getSequence() {
		return Sequence;
	}
	public void setSequence(int sequence) {
		this.Sequence = sequence;
	}
	public long getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.Timestamp = timestamp;
	}
	@Override
	public String toString() {
		return "MessageHead [Version=" + Version + ", CommandID=" + CommandID
				+ ", sequence=" + Sequence + ", Timestamp=" + Timestamp + "]";
	}

	
}
