package app.zalletix.a15871.view.shoppingcart;

/**
 * EventBus events of the cart, made as {@code new CartEvent().new EditEvent(..)}.
 */
public class CartEvent {

    /** Edit (delete) mode switched: isEdit = on. */
    public class EditEvent {
        public boolean isEdit;

        public EditEvent(boolean isEdit) {
            this.isEdit = isEdit;
        }
    }

    /** Selection of the cart changed: isFullCheck = every item selected, hasSelect = any item selected. */
    public class CheckEvent {
        public boolean isFullCheck;
        public boolean hasSelect;

        public CheckEvent(boolean isFullCheck, boolean hasSelect) {
            this.isFullCheck = isFullCheck;
            this.hasSelect = hasSelect;
        }
    }

    /** Posted by other screens: isRefresh = the cart must reload, isFromSetPage = came back from the settings page. */
    public class RefreshEvent {
        public boolean isRefresh;
        public boolean isFromSetPage;
    }

    /** "Go home" from the cart. */
    public class GoHomeEvent {
        public boolean goHome;

        public GoHomeEvent(boolean goHome) {
            this.goHome = goHome;
        }
    }
}
