/*
 * Adds the JVM instance name, local host name and local IP address to each map. All three values
 * are looked up once in the constructor and reused on every call, so later changes to the host or
 * the system property are not seen. Each key can be switched off separately, and a value that
 * could not be found is simply not written.
 */
package org.obnevex.log2.component.process.decorate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;

public class EnvironmentDecorator extends AbstractDecorator {
    /**
     * System property read for the jvm.name entry; when it is unset, that entry is never added.
     */
    public static final String jvmNameProperty = "java.vm.instance.name";

    String jvmName = null;
    String hostName = null;
    String ipAddress = null;

    boolean jvmDecorate = true;
    boolean hostDecorate = true;
    boolean ipDecorate = true;

    /**
     * If the local host cannot be resolved, a warning is logged and host and IP stay null; the
     * object is still built.
     */
    public EnvironmentDecorator() {
        super();
        // Grab the jvm name, hostname & ip address
        jvmName = System.getProperty(jvmNameProperty);
        try {
            InetAddress ia = InetAddress.getLocalHost();
            if(ia != null) {
                hostName = ia.getHostName();
                ipAddress = ia.getHostAddress();
            }
        }
        catch(UnknownHostException uhe) {
            // logger is static, so it is set at class initialisation before any constructor runs.
            LogTools.warn(logger, "Could not initialise HOST/IP decoration.", uhe);
        }
    }

    public void setJVMDecorate(boolean flag) { jvmDecorate = flag; }
    public void setHostDecorate(boolean flag) { hostDecorate = flag; }
    public void setIPDecorate(boolean flag) { ipDecorate = flag; }

    public void decorateIt(Map map) {
        if(jvmDecorate && (jvmName != null)) { map.put("jvm.name", jvmName); }
        if(hostDecorate && (hostName != null)) { map.put("host.name", hostName); }
        if(ipDecorate && (ipAddress != null)) {  map.put("host.address.ip", ipAddress); }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("EnvironmentDecorator[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("jvmDecorate="+jvmDecorate));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("hostnameDecorate="+hostDecorate));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("inetAddressDecorate="+ipDecorate));buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static Logger logger = LogFactory.getLogger();
 }
