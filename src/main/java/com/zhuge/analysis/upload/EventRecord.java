/*
 * A JSON event whose identity for hashing and equality comes only from its "ts", "sid" and "et"
 * fields. Two records with the same values therefore count as duplicates in sets or maps, whatever
 * their other fields hold.
 */
package com.zhuge.analysis.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends JSONObject {

    public EventRecord() {
        super();
    }

    public EventRecord(String str) throws JSONException {
        super(str);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return (Integer.valueOf(this.optInt("ts")) == null ? 1 : Integer.valueOf(this.optInt("ts")).hashCode())
                ^ (Integer.valueOf(this.optInt("sid")) == null ? 1 : Integer.valueOf(this.optInt("sid")).hashCode())
                ^ (this.optString("et") == null ? 1 : this.optString("et").hashCode());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        EventRecord recordA = this;
        EventRecord recordB = (EventRecord) obj;

        String tempA = buildKey(recordA);
        String tempB = buildKey(recordB);

        return tempA.equals(tempB);
    }

    /**
     * Missing ints read as 0 and a missing et reads as an empty string, so ts 5, et "a" and sid 12
     * give the key "5a12".
     */
    public String buildKey(EventRecord record) {
        return record.optInt("ts") + record.optString("et") + record.optInt("sid");
    }
}
