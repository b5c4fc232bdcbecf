package com.dgw.retrofit;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Part of the stand-in for com.dgw.retrofit (not served by the registry): the reply envelope
 * {"status":…,"message":…,"data":…} as the app reads it. The client sets the three fields; Gson
 * and serialisation skip them (transient), so a bean that is itself the data keeps only its own
 * fields.
 * <p>
 * This class is not generic on purpose: {@link #getData()} is a generic method, and members
 * inherited from a non-generic superclass keep their generic type on a raw {@code BaseBean}, so
 * {@code MineInfoBean bean = object.getData();} compiles where {@code object} is a raw
 * {@code T extends BaseBean}.
 */
public abstract class AbstractBean extends BaseObservable implements Serializable {
    private transient int status;
    private transient String message;
    private transient Object data;

    /** The reply's data, parsed into the type the bean class declares (see {@link BaseBean}). */
    @SuppressWarnings("unchecked")
    public <E> E getData() {
        return (E) data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setData(Object data) {
        this.data = data;
    }
}
