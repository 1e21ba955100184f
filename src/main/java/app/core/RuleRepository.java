package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's alert rules, kept as a JSON list in a private preferences file of the given name.
 */
public class RuleRepository {

    private static final String KEY_RULES = "rules";

    private final SharedPreferences store;
    private final Gson gson = new Gson();

    public RuleRepository(Context context, String name) {
        store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized ArrayList<AlertInfo> getRules() {
        // A missing key reads as an empty JSON list.
        ArrayList<AlertInfo> rules = gson.fromJson(store.getString(KEY_RULES, "[]"),
                new TypeToken<ArrayList<AlertInfo>>() { }.getType());
        // Callers always get a non-null list, built anew on each read, that they may change.
        return rules != null ? rules : new ArrayList<>();
    }

    public ArrayList<AlertInfo> getAll() {
        return getRules();
    }

    public ArrayList<AlertInfo> getAlerts() {
        return getRules();
    }

    /** Stores a new rule; a rule without an id (below 0) gets the next free one written back. */
    public synchronized void add(AlertInfo rule) {
        // Every change reads, edits and rewrites the whole list. Synchronized keeps two writers
        // from losing each other's edits.
        ArrayList<AlertInfo> rules = getRules();
        if (rule.getId() < 0) {
            // The new id is one above the highest stored id, or 0 for an empty list: ids 0, 4 and
            // 2 give 5.
            int next = 0;
            for (AlertInfo r : rules) {
                next = Math.max(next, r.getId() + 1);
            }
            // This also changes the id on the caller's object.
            rule.setId(next);
        }
        rules.add(rule);
        save(rules);
    }

    /** Replaces the stored rule with the same id. */
    public synchronized void update(AlertInfo rule) {
        ArrayList<AlertInfo> rules = getRules();
        // When no id matches, the list is saved unchanged and nothing is added.
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).getId() == rule.getId()) {
                rules.set(i, rule);
            }
        }
        save(rules);
    }

    public void saveRule(AlertInfo rule) {
        update(rule);
    }

    public void updateRule(AlertInfo rule) {
        update(rule);
    }

    public synchronized void remove(AlertInfo rule) {
        ArrayList<AlertInfo> rules = getRules();
        // Rules are matched by id, not by object, because every read builds new objects.
        rules.removeIf(r -> r.getId() == rule.getId());
        save(rules);
    }

    /** Deletes the rule with the given id: the alert screen's delete. */
    public synchronized void deleteRule(long id) {
        ArrayList<AlertInfo> rules = getRules();
        // The int rule id is widened to long for this comparison.
        rules.removeIf(r -> r.getId() == id);
        save(rules);
    }

    private void save(ArrayList<AlertInfo> rules) {
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next getRules sees it.
        store.edit().putString(KEY_RULES, gson.toJson(rules)).apply();
    }
}
