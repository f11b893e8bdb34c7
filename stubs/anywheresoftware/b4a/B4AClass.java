// Stand-in for the app runtime's class-module interface, written from this app's calls.
package anywheresoftware.b4a;

public interface B4AClass {
    /** Base of a class module: its instance BA. */
    public abstract static class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
