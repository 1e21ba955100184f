// Stands in for the place picker's internals: a MutableLiveData set from any thread.
package app.core;

import androidx.lifecycle.MutableLiveData;

public final class ObservableValue extends MutableLiveData {
    public void post(Object value) {
        postValue(value);
    }

    public Object current() {
        return getValue();
    }
}
