/*
 * Runnable that stores the thread it runs on into its Worker, then calls execute, so the thread is
 * recorded before the work starts.
 */
package app.core;

public final class CurrentThreadRunnable implements Runnable
{
    final Worker owner;
    
    public CurrentThreadRunnable(final Worker owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        Worker.setThread(this.owner, Thread.currentThread());
        this.owner.execute();
    }
}
