// Stands in for the place picker's internals: BaseViewModel, which disposes its subscriptions when cleared.
package app.core;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class RxViewModel extends ViewModel {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        for (Subscription subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
    }
}
