package app.core;

/**
 * Runnable that disconnects the client because it was signed out.
 */
public final class SignOutDisconnectTask implements Runnable {
  final SignOutHandler owner;

  @Override
  public final void run() {
    ClientConnection connection = this.owner.connection;
    ClientConnection.getClient(connection).disconnect(ClientConnection.getClient(connection).getClass().getName().concat(" disconnecting because it was signed out."));
  }

  public SignOutDisconnectTask(SignOutHandler owner) {
    this.owner = owner;
  }
}
