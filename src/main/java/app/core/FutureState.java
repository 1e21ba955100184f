/*
 * Models the outcome of an operation as one of three states. Success and in-progress are shared
 * singletons with private constructors, while each failure is a new object that carries its cause.
 * toString gives readable labels, and a failure's label includes its cause's message.
 */
package app.core;

public interface FutureState {

    abstract class State {
        public static final class Success extends State {
            private Success() {}

            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class InProgress extends State {
            private InProgress() {}

            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Failure extends State {

            private final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }

            public Throwable getCause() {
                return cause;
            }

            @Override
            public String toString() {
                // cause must be non-null or this throws; a null message prints as "FAILURE
                // (null)".
                return String.format("FAILURE (%s)", cause.getMessage());
            }
        }
    }

    State.Success SUCCESS = new State.Success();

    State.InProgress IN_PROGRESS = new State.InProgress();
}
