package app.zalletix.a15871.view.shoppingcart;

/**
 * EventBus events of the cart, made as {@code new a().new c(..)}.
 */
public class a {

    /** Edit (delete) mode switched: a = on. */
    public class c {
        public boolean a;

        public c(boolean a) {
            this.a = a;
        }
    }

    /** Selection of the cart changed: a = every item selected, b = any item selected. */
    public class e {
        public boolean a;
        public boolean b;

        public e(boolean a, boolean b) {
            this.a = a;
            this.b = b;
        }
    }

    /** Posted by other screens: a = the cart must reload, b = came back from the settings page. */
    public class h {
        public boolean a;
        public boolean b;
    }

    /** "Go home" from the cart. */
    public class i {
        public boolean a;

        public i(boolean a) {
            this.a = a;
        }
    }
}
