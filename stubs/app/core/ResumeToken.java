// Stands in for kotlinx.coroutines' internals: RESUME_TOKEN, returned by a successful tryResume.
package app.core;

public final class ResumeToken {
    public static final Symbol TOKEN = new Symbol("RESUME_TOKEN");
}
