package org.obnevex.utility.session;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * This class implements the session table entity. This class implements
 * singleton pattern. A background thread periodically removes expired
 * sessions from the table.
 * @see Session
 */
public class SessionTable extends Hashtable implements Runnable {
    /**
     * Maps session ids (uppercase hex strings) to Session objects.
     */
    private static SessionTable sessionTable = null;
    private static Random random = null;

    // Deletes expired Session objects after every sleepTime seconds. 
    private static Thread sleeper = null;
    private static int sleepTime;  // in seconds.
    private static long lastUpdate;
    
    static {
        // All session ids come from this single SecureRandom.
        random = new SecureRandom();
    }

    /**
     * Constructor - default
     */
    private SessionTable() {
        // A sweep runs every 10 × 1000 = 10,000 ms, so removal can lag expiry by up to about one
        // period.
        sleepTime = 10;  // remember, this is in seconds
        lastUpdate = System.currentTimeMillis();
    }
    
    /**
     * Returns an instance of SessionTable - implements the singleton pattern.
     * @return SessionTable instance of SessionTable
     */
    public static synchronized SessionTable getInstance() {  
        // The first call creates the table and starts the sweeper thread; later calls return the
        // same instance. The thread loops forever, as a daemon, so it does not keep the JVM alive.
        if (sessionTable == null) {
            sessionTable = new SessionTable();
            sleeper = new Thread(sessionTable);
            sleeper.setDaemon(true);
            sleeper.start();
        }
        return sessionTable;
    }
     
    public void run() {
        while(true) {
            try {
                // An interrupt only cuts the wait short; the sweep still runs and the loop
                // continues.
                Thread.sleep(1000*sleepTime);
            } catch (InterruptedException ex) {
                // do nothing
            }
            deleteExpired();
            lastUpdate = System.currentTimeMillis();
        }
    }
    
    /**
     * Verifies if the supplied sessionId is a valid one.
     * @param sessionId String - clear text representation of the sessionId
     * @exception SessionException Thrown when 'sessionId' not found in SessionTable
     */
    public void verify(String sessionId) 
             throws SessionException {
        // Goes through get, so a successful check also touches the session and resets its
        // inactivity clock.
        Session old = (Session) get(sessionId);
        if (old == null) {
            throw new SessionException("No Session found with that sessionId");
        }
    }
    
    /**
     * Return the Session objects corresponding to the sessionId.
     * It is the responsibility of the caller to deal with a null object.
     * It implies that the session itself has been invalidated.
     * @param sessionId String - the session id
     * @return Session object of that sessionId
     */
    public Session get(String sessionId) {
        // Lookups through this method count as access and extend the session's life. Internal code
        // uses super.get to read without touching.
        if (sessionId == null) {
            throw new NullPointerException("The sessionId is null");
        }
        
        Session session = (Session) super.get(sessionId);
        if (session != null) {
            session.touch();
        }
        return session;
    }

    /**
     * Insert into Session table the supplied Session object.
     * @param session Session to be inserted in the Session table
     * @return String the sessionId in the Session table
     * @exception SessionException thrown when unique sessionId cannot be generated
     */
    public String insert(Session session) 
             throws SessionException {
        // Create new key for session
        for (int ii = 0; ii < 20; ii++) {    // repeat twenty times to get unique sesssionId
            long randomValue = random.nextLong();
            // Gives 1 to 16 hex digits with no leading zeros: 255 gives "FF", and any negative
            // value gives 16 digits.
            String sessionId = Long.toHexString(randomValue).toUpperCase();
            // This is to guarantee that a generated session id is not a duplicate.
            Session existing = (Session) super.get(sessionId);
            if (existing == null) {
                // The id is written into the session only after it is stored, and only for a free
                // id. After 20 collisions the session is left unstored.
                put(sessionId, session);
                session.setSessionId(sessionId);
                return sessionId;
            }
        }
        throw new SessionException("Could not generate a unique sessionId after 20 attempts!!");
    }
            
    /**
     * The public deletion routine for Session table. 
     * @param sessionId String - clear text representation of the sessionId
     * @exception SessionException 
     */
    public void delete(final String sessionId) 
             throws SessionException {
        if (sessionId == null) {
            throw new NullPointerException("'sessionId' is null");
        }
        // Deleting an unknown id does nothing.
        remove(sessionId);
    }
     
    /**
     * The routine that gets called by the deamon to delete expired sessions
     * in the Session table.
     */
    public void deleteExpired() {
        Enumeration enumeration = keys();
        while (enumeration.hasMoreElements()) {
            String sessionId = (String)enumeration.nextElement();
            // super.get, so the sweep itself does not touch sessions and keep them alive.
            // A session deleted since the keys were taken reads as null and is skipped.
            Session session = (Session) super.get(sessionId);
            if (session != null && session.hasExpired()) {
                remove(sessionId);
            }
        }
    }
    
    /**
     * Method returns the SessionTable as a String, in a standard and identifiable way.
     * @return String that represents the SessionTable
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[sessionTable:");
        
        buffer.append(" random=");
        buffer.append(random);
        
        buffer.append("\n               sleeper=");        
        buffer.append(sleeper);
        
        buffer.append("\n               sleepTime=");
        buffer.append(sleepTime);
        
        buffer.append("\n               lastUpdate=");
        buffer.append(lastUpdate);

        // Only the ids are listed; session contents are not printed.
        Enumeration enumeration = keys();
        while (enumeration.hasMoreElements()) {
            buffer.append("\n");
            String sessionId = (String)enumeration.nextElement();
            Session session = (Session) super.get(sessionId);
            
            buffer.append("               sessionId=");
            buffer.append(sessionId);
        }
        buffer.append("]\n");
        return buffer.toString();
    }
    
}
