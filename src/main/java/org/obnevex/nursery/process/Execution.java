/*
 * Runs an external command through Runtime.exec and captures what it writes. The calling thread
 * reads the command's standard output while a helper thread reads its standard error, then the
 * thread and the process are both awaited. The live pipe readers are then replaced with readers
 * over the captured text, so getOutputString and getErrorString return the saved output
 * afterwards. Stream getters and getExitValue throw IllegalStateException until execCommand has
 * started a process. Command, environment, exit value and elapsed time stay in fields until
 * initialize clears them or another execCommand call replaces them.
 */
package org.obnevex.nursery.process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Date;

public class Execution {
    public static final String ILLEGAL_STATE_MESSAGE =
                            "A process has not been executed yet";
    public static final String LINE_SEPARATOR =
                         System.getProperty("line.separator");
    
    /**
     * Set by execCommand; every stream getter and getExitValue checks it for null before use.
     */
    private Process process = null;
    /**
     * Created lazily over the process pipe, then replaced by execCommand with a reader over the
     * captured text.
     */
    private BufferedReader errorStream = null;
    private BufferedReader outputStream = null;
    private BufferedWriter inputStream = null;
    private String[] command = null;
    private String[] env = null;
    /**
     * Holds the last value read from the process by getExitValue.
     */
    private int exitValue;
    /**
     * Wall-clock milliseconds of the last execCommand, zero until one completes.
     */
    private long execTime;
    
    public Execution() {
    }//end constructor
    
    /**
     * Returns every field to its starting state, so the stream getters throw again until the next
     * execCommand.
     */
    public void initialize() {
        process = null;
        errorStream = null;
        inputStream = null;
        outputStream = null;
        command = null;
        env = null;
        exitValue = 0;
        execTime = 0L;
    }//end initialize
    
    // METHODS
    public BufferedWriter getInputStream() {
        if (process == null) {
            throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
        }//end if
        // Built on first use and reused on later calls.
        if (inputStream == null) {
            inputStream = 
                new BufferedWriter(new OutputStreamWriter(
                                        process.getOutputStream()));
        }//end if
        return inputStream;
    }//end getInputStream
    
    public BufferedReader getErrorStream() {
        if (process == null) {
            throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
        }//end if
        if (errorStream == null) {
            errorStream = new BufferedReader(new InputStreamReader(
                                                process.getErrorStream()));
        }//end if
        return errorStream;
    }//end getErrorStream

    public BufferedReader getOutputStream() {
        if (process == null) {
            throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
        }//end if
        if (outputStream == null) {
            outputStream = new BufferedReader(new InputStreamReader(
                                                process.getInputStream()));
        }//end if
        return outputStream;
    }//end getOutputStream

    /**
     * Reads to end of stream, ending each line with the platform separator; a reader is consumed
     * once, so a second call after execCommand returns an empty string.
     */
    public String getErrorString() throws IOException {
        // Initialise the error stream
        getErrorStream();
        StringBuffer sb = new StringBuffer();
        String line = null;
        while((line = errorStream.readLine()) != null) {
            sb.append(line);
            sb.append(LINE_SEPARATOR);
        }//end while
        return sb.toString();
    }//end getErrorString

    public String getOutputString() throws IOException {
        // Initialise the outputstream
        getOutputStream();
        StringBuffer sb = new StringBuffer();
        String line = null;
        while((line = outputStream.readLine()) != null) {
            sb.append(line);
            sb.append(LINE_SEPARATOR);
        }//end while
        return sb.toString();
    }//end getOutputString

    public int getExitValue() {
        if (process == null) {
            throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
        }//end if
        // Process.exitValue throws IllegalThreadStateException while the process is still running;
        // execCommand has already waited for it before calling this.
        exitValue = process.exitValue();
        return exitValue;
    }//end getExitValue

    public String[] getCommand() {
        return command;
    }//end getCommand
    
    public String[] getEnvironment() {
        return env;
    }//end getEnvironment

    public long getExecutionTime() {
        return execTime;
    }//end getExecutionTime

    /**
     * The whole string becomes the single array element, so it is taken as the program name only;
     * for example "ls -l" is not split into a program and an argument.
     */
    public int execCommand(String command)
                    throws Exception {
        String[] temp = {command};
        return execCommand(temp);
    }//end execCommand
    
    public int execCommand(String[] command)
                    throws Exception {
        return execCommand(command, null);
    }//end execCommand
    
    /**
     * Blocks until the process ends and both of its output streams reach end of stream, then
     * returns its exit value. A null env makes the child inherit this process's environment.
     */
    public int execCommand(String[] command, String[] env)
        throws Exception {
        Date startTime = new Date();
        Date endTime = null;
        
        // initialisation
        process = null;
        errorStream = null;
        outputStream = null;
        this.command = command;
        this.env = env;
        
        // Execute
        Runtime runtime = Runtime.getRuntime();
    
        if (env != null) {
            process = runtime.exec(command, env);
        } else {
            process = runtime.exec(command);
        }//end if
        // The output is read here and the error on a second thread while the command runs, so
        // that neither pipe fills and blocks it; the getters then read what was kept.
        final Object[] error = new Object[1];
        Thread errorReader = new Thread("Execution error reader") {
            public void run() {
                try {
                    error[0] = getErrorString();
                } catch (IOException e) {
                    error[0] = e;
                }
            }
        };
        errorReader.start();
        String output = getOutputString();
        // join and waitFor can throw InterruptedException, which leaves the method before
        // execTime is set.
        errorReader.join();
        process.waitFor();
        // An IOException from the helper thread is rethrown here on the calling thread; otherwise
        // error[0] holds the String returned by getErrorString, which the cast below relies on.
        if (error[0] instanceof IOException) {
            throw (IOException) error[0];
        }//end if
        outputStream = new BufferedReader(new StringReader(output));
        errorStream = new BufferedReader(new StringReader((String) error[0]));
        
        endTime = new Date();
        // Covers starting the process, reading both streams and waiting for it to exit.
        execTime = endTime.getTime() - startTime.getTime();
        
        return getExitValue();
    }//end execCommand

    // MAIN
    public void printUsage() {
        StringBuffer sb = new StringBuffer();
        sb.append("Java Execution usage:");
        sb.append(LINE_SEPARATOR);
        sb.append("\tjava ");
        sb.append(getClass().getName());
        sb.append(" command <argument 1> <argument 2> ...");
        sb.append(LINE_SEPARATOR);
        sb.append("\tWhere : - command is the command to execute.");
        sb.append(LINE_SEPARATOR);
        sb.append("\t        - argument X is arguments to be passed" +
                  " to the command");
        System.out.println(sb);
    }//end printUsage

    public static void main(String[] args)
            throws Exception {
        Execution exec = new Execution();
        exec.initialize();
        if (args.length <= 0) {
            exec.printUsage();
            return;
        }//end if
        // With one argument the whole string is the program name; with more, the first is the
        // program and the rest are its arguments.
        if (args.length == 1) {
            exec.execCommand(args[0]);
        } else if (args.length > 1) {
            exec.execCommand(args);
        }//end if
        System.out.println("The errorStream is :\n" 
                    + exec.getErrorString());
        System.out.println("The outputStream is :\n" 
                    + exec.getOutputString());
        System.out.println("The time taken to execute is :" 
                    + exec.getExecutionTime() + " ms");
    }//end main

    /**
     * Closes whichever readers and writer exist; any exception from closing is swallowed.
     */
    public void finalize() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (errorStream != null) {
                errorStream.close();
            }
        } catch (Exception e) {
            // ignore
        }//end try
    }//end finalize

}//end Execution
