/*
 * Contract for creating sessions from a request, a key and batched requests. It also checks
 * validity, reads or checks a session's key, and reports statistics.
 */
package app.core;

public interface SessionStore {
    public Session createSession(SessionRequest request, String sessionKey, BatchedRequests batchedRequests);

    public boolean isSessionValid(Session session);

    public SessionKey getSessionKey(Session session);

    public boolean checkSession(Session session, SessionKey sessionKey);

    public SessionStatistics getStatistics();
}
