/*
 * Unlike the JDK class, this stub has no detail field and no constructor taking a cause.
 */
package java.rmi.activation;

/**
 * Stand-in for the JDK's java.rmi.activation.ActivationException, removed in
 * JDK 17, which Apache River 2.2.2's ServiceStarter and Reggie refer to. It is
 * copied to target/river/activation and put on the boot class path of
 * every Jini program, the lookup service included (see river/jini.options);
 * Reggie started non-activatable never raises it.
 */
public class ActivationException extends Exception {

    public ActivationException() {
    }

    public ActivationException(String s) {
        super(s);
    }
}
