/*
 * Declares a single method that gives a user-agent string to callers.
 */
package libraryversion;

public interface UserAgentProvider
{
    String getUserAgent();
}
