/*
 * Shows each transaction as a row with an icon, a details text, a second line and a date. Binding
 * picks the wording and the icon from the transaction's type (1 earned, 2 redeemed, 3
 * achievement). The HTML text uses the button colour read from shared preferences. After that, a
 * voided flag replaces the details text and the icon. The list is kept by reference, so its owner
 * can change it in place and then notify the adapter.
 */
package com.ralritor.punchcard.main.transactions;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.AchievementEnum;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {

    private int defaultColor;

    private List<Transactions> transactions;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Parses the stored timestamp, which uses a 24-hour clock; the next two formats split it into
     * a date part and a time part.
     */
    private SimpleDateFormat baseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMMM yyyy");
    /**
     * 12-hour clock with a marker; a stored 14:30:00 becomes "02:30 PM" in an English locale.
     */
    private SimpleDateFormat hourOnlyFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Overwritten on every bind and only read inside onBindViewHolder.
     */
    private Date transactionDate;
    private HashMap<String, String> buttonStyle;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_transaction_details) CustomTextView tvTransactionDetails;
        @BindView(R.id.tv_promo_name) TextView tvPromoName;
        @BindView(R.id.tv_transaction_date) CustomTextView tvTransactionDate;
        @BindView(R.id.img_transaction_icon) ImageView imgTransactionIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public TransactionsAdapter(Context context, List<Transactions> transactions, int defaultColor){
        this.transactions = transactions;
        this.defaultColor = defaultColor;
        this.context = context;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_cheflee, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read again on every bind, so a changed colour shows the next time a row is bound.
        buttonStyle = sharedPreferencesUtil.getButtonStyle();

        Transactions transaction = transactions.get(position);
        String date = null;
        String hour = null;
        // Holders are recycled and the earned branch hides this line, so each bind first makes it
        // visible again.
        holder.tvPromoName.setVisibility(View.VISIBLE);
        try {
            transactionDate = baseDateFormat.parse(transaction.getDate());
            date = dateOnlyFormat.format(transactionDate);
            hour = hourOnlyFormat.format(transactionDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(transaction.getType() == 1){ // earned

            holder.tvPromoName.setTextColor(defaultColor);
            holder.imgTransactionIcon.setImageResource(R.drawable.ic_earned);
            // For example, 2 stamps at branch B reads "Congratulations! You've earned 2 Stamp(s)
            // at B", with the count and the branch in bold in the button colour.
            String earned = "Congratulations! You've earned <font color=" + buttonStyle.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" + transaction.getStamps() + " Stamp(s)</b></font> at <font color=" + buttonStyle.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" + transaction.getBranch() + "</b></font>";
            holder.tvTransactionDetails.setText(Html.fromHtml(earned));
            holder.tvPromoName.setVisibility(View.GONE);

        }else if(transaction.getType() == 2){ // redeemed

            holder.tvPromoName.setTextColor(defaultColor);
            holder.imgTransactionIcon.setImageResource(R.drawable.ic_redeemed);
            holder.tvTransactionDetails.setText("You have successfully redeemed this reward:");
            holder.tvPromoName.setText(transaction.getReward());

        }else if(transaction.getType() == 3){ // achievement

            // The display name comes from AchievementEnum, looked up by the achievement's name;
            // the second line shows the stamps earned.
            String achievement = "Achievement: <font color=" + buttonStyle.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" + AchievementEnum.getAchievement(transaction.getAchievement().getName()).getAchievementName() + "</b></font>";
            String achievementMessage = "Congratulations! You've earned <font color=" + buttonStyle.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" + transaction.getStamps() + " Stamp(s)</b></font>";
            holder.imgTransactionIcon.setImageResource(R.drawable.ic_redeemed);
            // From API 24 (N) the two-argument fromHtml with legacy mode is used; older versions
            // only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                holder.tvTransactionDetails.setText(Html.fromHtml(achievement, Html.FROM_HTML_MODE_LEGACY));
                holder.tvPromoName.setText(Html.fromHtml(achievementMessage, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvTransactionDetails.setText(Html.fromHtml(achievement));
                holder.tvPromoName.setText(Html.fromHtml(achievementMessage));
            }

        }

        // Checked after the type branches, so a void replaces their details text and icon but
        // leaves the second line as it was.
        if(transaction.getStampVoid()){

            String voidedAmount = "";

            // The amount is added only when stamps is above zero; for example, amount 150 gives
            // "System voided this erroneous transaction (150 Php)" with the bracket in bold
            // colour.
            if (transaction.getStamps() > 0) {
                voidedAmount = " <font color=" + buttonStyle.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>(" + transaction.getAmount() + " Php)</b></font>";
            }

            String stampVoid = "System voided this erroneous transaction" + voidedAmount;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                holder.tvTransactionDetails.setText(Html.fromHtml(stampVoid, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvTransactionDetails.setText(Html.fromHtml(stampVoid));
            }

            holder.imgTransactionIcon.setImageResource(R.drawable.ic_void);
        }

        // Joins the two parts, for example "<date> | 02:30 PM".
        holder.tvTransactionDate.setText(date + " | " + hour);

    }

    @Override
    public int getItemCount() {
        // A customer with no transactions yet has a null list.
        return transactions == null ? 0 : transactions.size();
    }
}
