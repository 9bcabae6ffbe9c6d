package app.zalletix.a15871.presenter.homepage;

/** The home page's data view, told by presenter {@link MainDataPresenter}. */
public interface MainDataContract {
    /** The home version (1 = new home). */
    void isNewHome(int version);

    /** A home reply: apiCode 1 new home, -1 old home, 0 local goods. */
    void requestCallback(com.u1city.module.a.a response, int apiCode);

    void requestError(com.u1city.module.a.a response);
}
