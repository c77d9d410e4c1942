package org.obnevex.utility.session;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is a session object.
 * Instances of this class must not contain non-serializable objects.
 */
public class Session extends Hashtable implements Serializable {
    /**
     * Values are stored as Hashtable entries. toString casts every key and value to String, so a
     * non-String entry makes toString throw ClassCastException.
     */
    private long created;           // refer System.currentTimeMillis()
    private long lastAccess;        // refer System.currentTimeMillis()
    /**
     * A negative limit means the session never expires.
     */
    private long timeLimitInSeconds;     // secs for which max inactive time is allowed
    private boolean changed;
    private String sessionId;

    /**
     * Constructor
     * @param timeLimitInSeconds time upto which an inactive session is valid
     */
    public Session(long timeLimitInSeconds) {
        long timeStamp = System.currentTimeMillis();
        created = timeStamp;
        lastAccess = timeStamp;
        this.timeLimitInSeconds = timeLimitInSeconds;
        // A new session reports hasChanged until clean is called.
        changed = true;
        sessionId = null;  // session id assigned later by sessionTable
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return long the max inactivity time allowed for this session
     */
    public long getTimeLimit() {
        return timeLimitInSeconds;
    }

    /**
     * @return boolean true if the session has been marked dirty and not cleaned since;
     * otherwise return false
     */
    public boolean hasChanged() {
        return changed;
    }
    
    /**
     * Mark the session as dirty
     */
    public void dirty() {
        changed = true;
    }
    
    /**
     * Clean the session.
     */
    public void clean() {
        changed = false;
    }
    
    /**
     * Update the last access time of this session
     */
    public void touch() {
        // Resets only the inactivity clock; created never changes after construction.
        lastAccess = System.currentTimeMillis();
    }
    
    /**
     * @return boolean true if the session has expired; otherwise return false
     */
    public boolean hasExpired() {
        if(timeLimitInSeconds < 0) {
            return false;
        }
        // The limit is in seconds and the elapsed time in milliseconds. For example, a limit of
        // 1800 expires once more than 1,800,000 ms have passed since the last touch; exactly equal
        // is still valid.
        return ((System.currentTimeMillis()-lastAccess) > timeLimitInSeconds*1000);
    }
    
    /**
     * @return String
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getClass().getName());
        buffer.append(" [created=");
        buffer.append(created);
        buffer.append(" lastaccess=");
        buffer.append(lastAccess);
        buffer.append(" limit=");
        buffer.append(timeLimitInSeconds);
        buffer.append(" changed=");
        buffer.append(changed);
        buffer.append(" sessionId=");
        buffer.append(sessionId+"] [");

        Enumeration keys = keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            String value = (String)get(key);
            buffer.append(key);
            buffer.append("=");
            buffer.append(value);
            buffer.append(" ");
        }
        
        buffer.append("]");
        return buffer.toString();
    }
 
}
