/*
 * Binds alert rules from the caller's own list, not a copy, to rows inflated with the activity.
 * The public alertEnabled flag sets each row's opacity, and clicks go to the listener set
 * separately rather than the constructor's activity.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.AlertActivity;

import java.util.ArrayList;

/**
 * Rows of the alert rules list: a rule's title and message, dimmed while alerts are switched off.
 * A click opens the rule, a long press asks to delete it.
 */
public final class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleHolder> {

    /**
     * Read only when a row is bound, so after a change the caller must rebind the rows for them to
     * show it.
     */
    public boolean alertEnabled;
    private final AlertActivity activity;
    private final ArrayList<AlertInfo> rules;
    /**
     * Must be set with setClickListener before any row is clicked, since the row handlers call it
     * without a null check.
     */
    private AlertActivity clickListener;

    public RuleAdapter(AlertActivity activity, ArrayList<AlertInfo> rules) {
        this.activity = activity;
        this.rules = rules;
    }

    public void setClickListener(AlertActivity clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(activity).inflate(R.layout.item_alert_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        AlertInfo rule = rules.get(position);
        holder.title.setText(rule.getAlertTitle());
        holder.desc.setText(rule.getAlertDesc());
        // Half opacity while alerts are off, full opacity while they are on.
        holder.itemView.setAlpha(alertEnabled ? 1f : 0.5f);
        // The position is read from the holder when clicked, not the bound position, so it follows
        // moves and removals made since binding.
        holder.itemView.setOnClickListener(v -> clickListener.onRuleClick(rules.get(holder.getAdapterPosition())));
        holder.itemView.setOnLongClickListener(v -> clickListener.confirmDeleteRule(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    static final class RuleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        RuleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rule_title);
            desc = itemView.findViewById(R.id.rule_desc);
        }
    }
}
