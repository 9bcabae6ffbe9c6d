package app.zalletix.a15871.presenter.found;

import app.zalletix.a15871.model.javabean.found.FoundNewBean;

/** The old found page's view, told by presenter {@link FoundDataPresenter}. */
public interface FoundDataContract {
    void getBean(FoundNewBean bean);

    void error(int errorCode);

    void getNewCustomerFoundData(com.u1city.module.a.a json);
}
