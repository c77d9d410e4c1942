package java.rmi.activation;

/**
 * Stand-in for the JDK's java.rmi.activation.ActivationSystem, removed in
 * JDK 17, which ServiceStarter and Reggie refer to; unused when Reggie is
 * started non-activatable. See ActivationException.
 */
public interface ActivationSystem extends java.rmi.Remote {
}
