/*
 * Groups generic callback interfaces that take one to five arguments and return nothing, so
 * callers can pass lambdas of the matching arity.
 */
package app.drawer.callback;

public class Callbacks {

    public interface Callback1<A> {
        void accept(A a);
    }

    public interface Callback2<A, B> {
        void accept(A a, B b);
    }

    public interface Callback3<A, B, C> {
        void accept(A a, B b, C c);
    }

    public interface Callback4<A, B, C, D> {
        void accept(A a, B b, C c, D d);
    }

    public interface Callback5<A, B, C, D, E> {
        void accept(A a, B b, C c, D d, E e);
    }
}
