package org.obnevex.log2.example;

import com.kedwards.corejini.swt.ClassExporter;
import com.kedwards.corejini.swt.ContextClassExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.MarshalledObject;

import org.obnevex.log2.server.RemoteLoggerServer;

/**
  * Log server that creates a remote logger proxy and marshals 
  * it out into a specified file.  This file can be loaded by a 
  * client JVM so that it can access the remote logger.
  */
public class ExampleServer3 {

    // //////////////////////////////////////////////////////////////
    //
    // Public interface
    //
    // //////////////////////////////////////////////////////////////

    /**
      * Run the server instance.
      * <p>
      * Creates the remote logger server and saves out the marshalled 
      * object to the given file.
      *
      * @param theFile file to save proxy to, this would also
      * be the file a client would use to load the remote logging
      * proxy.
      */
    public void run(File theFile) throws IOException {

       // Construct the remote logger listener
       RemoteLoggerServer server = new RemoteLoggerServer();

       // Setup exporter to establish the codebase
       ClassExporter exporter = new ContextClassExporter();
       // Called before the MarshalledObject is built, because that object serializes the server
       // and records its class annotations at construction.
       exporter.establishCodebase();

       // Marshal the listener to the file
       MarshalledObject marshal = new MarshalledObject(server);

       // The file holds a single MarshalledObject. A client reads it with an ObjectInputStream and
       // calls get() to obtain the proxy.
       OutputStream os = new FileOutputStream(theFile);
       ObjectOutputStream oos = new ObjectOutputStream(os);
       oos.writeObject(marshal);
       // Closing oos also closes os, so the explicit close of os comes second.
       oos.close();
       os.close();
    }
}
