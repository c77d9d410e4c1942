package java.rmi.activation;

/**
 * Stand-in for the JDK's java.rmi.activation.ActivationID, removed in JDK 17,
 * which Reggie refers to; a lookup service started non-activatable has none.
 * See ActivationException.
 */
public class ActivationID implements java.io.Serializable {
}
