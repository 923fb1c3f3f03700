/*
 * Runs a five-question survey screen and then shows the personality result the server returns for
 * it. On each resume it asks the presenter for the questions, and the presenter calls back into
 * the Callback methods to show progress, errors or the reply. A question list fills items and
 * shows one question at a time, and each radio click records a fixed answer label for the current
 * question number. Each continue press copies that selection into qandAList and moves on, and
 * after the fifth question the whole list is posted as one string. An Avatar reply swaps layoutOne
 * for layoutTwo, fills in and saves the result, and the next continue press opens MainActivity and
 * finishes this activity.
 */
package com.ralritor.punchcard.login.survey;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Avatar;
import com.ralritor.punchcard.api.objects.QandA;
import com.ralritor.punchcard.api.objects.Question;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Callback so PresenterImpl can drive the progress dialog, the error dialog and result
 * display directly on this fragment.
 */
public class FragmentQuestion1 extends Fragment implements Callback {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn_A)
    RadioButton rbtn_A;
    @BindView(R.id.rbtn_B)
    RadioButton rbtn_B;
    @BindView(R.id.rbtn_C)
    RadioButton rbtn_C;
    @BindView(R.id.rbtn_D)
    RadioButton rbtn_D;
    @BindView(R.id.rbtn_E)
    RadioButton rbtn_E;
    @BindView(R.id.btn_continue)
    CustomButton btn_continue;
    @BindView(R.id.tv_title)
    CustomTextView tv_title;
    @BindView(R.id.tv_title2)
    CustomTextView tv_title2;
    @BindView(R.id.layoutTwo)
    RelativeLayout layoutTwo;
    @BindView(R.id.layoutOne)
    RelativeLayout layoutOne;
    @BindView(R.id.tv_question)
    CustomTextView tv_question;
    @BindView(R.id.avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_details)
    CustomTextView tv_details;

    private View view;
    private Utils utils;
    private DialogProgress pDialog;
    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private User user;
    private Presenter presenter;
    /**
     * Answers confirmed with continue, in question order, so index i holds question i + 1; the
     * trim before the final submit relies on this.
     */
    private List<QandA> qandAList = new ArrayList<QandA>();
    /**
     * Working answer for the question on screen. Each radio click overwrites it, and continue
     * stores a copy so later clicks leave stored answers untouched.
     */
    private QandA qandA = new QandA();
    /**
     * Questions from the last survey reply, zero-based, so question n is items.get(n - 1).
     */
    private List<Question> items = new ArrayList<Question>();

    /**
     * Number of the question on screen, from 1 to 5. The question_id recorded with each answer is
     * this number as a string.
     */
    private int questionNo = 1;

    private ToolbarCallback toolbarCallback;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_q1, container, false);
        // Binding fills the @BindView fields that every later method uses, so none of them may run
        // before onCreateView.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        application = (MyApplication) getActivity().getApplication();
        utils = new Utils(getContext());
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        presenter = new PresenterImpl(this);
        // Runs on every resume, so each return to the fragment builds a new presenter and requests
        // the survey again. The reply redisplays the question at the current questionNo with its
        // selection cleared.
        presenter.getSurvey(getContext(), sharedPreferencesUtil.getUserProfile().getUserID());

    }

    @Override
    public void showProgress() {
        // A new dialog is created on each call, and hideProgress dismisses only the most recent
        // one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();

    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
    }

    @Override
    public void hideProgress() {
        // pDialog is set only by showProgress, and the presenter calls showProgress before any
        // request can end in hideProgress.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * Stores a fixed label for each button position, not the choice text that setQuestion put on
     * the button, along with the current questionNo as the question id. Example: tapping the third
     * button on question 2 records "Foodie" for question "2".
     */
    @OnClick({R.id.rbtn_A, R.id.rbtn_B, R.id.rbtn_C, R.id.rbtn_D, R.id.rbtn_E})
    public void onRadioButtonClicked(View view) {
        // If the clicked button is not checked, the previous answer text stays, but the question
        // id is still updated.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rbtn_A:
                if (checked) {
                    qandA.setAnswer_text("Travel Junkie");
                }
                qandA.setQuestion_id(String.valueOf(questionNo));
                break;
            case R.id.rbtn_B:
                if (checked) {
                    qandA.setAnswer_text("Health Buff");
                }
                qandA.setQuestion_id(String.valueOf(questionNo));
                break;
            case R.id.rbtn_C:
                if (checked) {
                    qandA.setAnswer_text("Foodie");
                }
                qandA.setQuestion_id(String.valueOf(questionNo));
                break;
            case R.id.rbtn_D:
                if (checked) {
                    qandA.setAnswer_text("Style Star");
                }
                qandA.setQuestion_id(String.valueOf(questionNo));
                break;
            case R.id.rbtn_E:
                if (checked) {
                    qandA.setAnswer_text("Techie");
                }
                qandA.setQuestion_id(String.valueOf(questionNo));
                break;

        }
    }

    @OnClick(R.id.btn_continue)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // layoutOne is hidden only once an Avatar result has arrived, so this branch
                // handles answering and the else branch leaves for MainActivity.
                if (layoutOne.getVisibility() == View.VISIBLE) {
                    // Questions 1 to 4 only advance on the device; only question 5 submits.
                    if (questionNo < 5) {
                        // setQuestion clears the group, so -1 here means nothing has been picked
                        // for the question now shown.
                        if (radioGroup.getCheckedRadioButtonId() == -1) {
                            new DialogOneButton(getContext(), "Please choose your answer to continue").show();
                        } else {
                            // A copy is stored because qandA is reused for the next question.
                            qandAList.add(new QandA(qandA.getQuestion_id(), qandA.getAnswer_text()));
                            // items is zero-based, so before the increment items.get(questionNo)
                            // is the next question. Example: on question 1 this shows items.get(1)
                            // as "Question 2 of 5" and questionNo becomes 2. This needs at least
                            // five entries in items.
                            setQuestion(items.get(questionNo), ++questionNo);
                        }
                    } else {
                        if (radioGroup.getCheckedRadioButtonId() == -1) {
                            new DialogOneButton(getContext(), "Please choose your answer to continue").show();
                        } else {
                            // A retry after a failed post replaces the last answer it added.
                            qandAList.subList(questionNo - 1, qandAList.size()).clear();
                            // With questionNo at 5 the trim starts at index 4. On the first submit
                            // the list holds four answers and nothing is removed; on a retry it
                            // holds five, and the old fifth is dropped before this add.
                            qandAList.add(new QandA(qandA.getQuestion_id(), qandA.getAnswer_text()));
                            // The StringBuilder and both log lines only record the list; none of
                            // them changes what is posted.
                            StringBuilder sb = new StringBuilder();
                            for (QandA u : qandAList)
                                sb.append(u.toString());

                            Log.i(null, "skiptomylou 1" + sb.toString());

                            Log.i(null, "skiptomylou 2" + Arrays.deepToString(qandAList.toArray()));

                            // Arrays.deepToString sends the answers as one bracketed,
                            // comma-separated string built from each QandA's toString. The reply
                            // comes back through onSuccess as an Avatar, or through showDialog as
                            // an error.
                            presenter.postSurvey(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), Arrays.deepToString(qandAList.toArray()));
                        }
                    }
                } else {
                    // Reached only after the result is shown; finish closes the survey's activity
                    // once MainActivity is started.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
                break;

        }
    }

    @Override
    public void onSuccess(Object object) {

        if (object instanceof List<?>) {
            // Only a non-empty list whose first element is a Question is taken as the survey and
            // shows the question numbered questionNo, which starts at 1; any other list empties
            // items and shows nothing.
            if (((List<?>) object).size() > 0 && ((List<?>) object).get(0) instanceof Question) {
                items.clear();
                items.addAll((List<Question>) object);
                setQuestion(items.get(questionNo - 1), questionNo);
            } else {
                items.clear();
            }
        }

        else if (object instanceof Avatar) {

            Log.i(null, ""+((Avatar) object).getDescription());

            // Hiding layoutOne also changes what the continue button does on its next press.
            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.VISIBLE);

            Avatar avatar = (Avatar) object;

            tv_title2.setText("You're a " + avatar.getPersonality() + "!");

            img_avatar.setImageBitmap(Utils.convertBase64ToBitmap(avatar.getBase_64_image()));

            tv_details.setText(avatar.getDescription());

            // The personality text is saved through setFirstName, and the base64 image is saved
            // further down.
            sharedPreferencesUtil.setFirstName(avatar.getPersonality().toString());

            // Must follow setText, because justify reads the view's text at the moment it is
            // called.
            justify(tv_details);

            btn_continue.setText("GET STARTED");
            sharedPreferencesUtil.setAvatar(avatar.getBase_64_image());

        }
    }

    /**
     * Stretches every text line but the last to the view's width by replacing each inner space
     * with a transparent image span of equal width. The text is read now but measured in a posted
     * Runnable, because the line count, width and layout are only available after the view has
     * been laid out.
     */
    public static void justify(final TextView textView) {

        // Local to this call, so it only stops this one Runnable from rebuilding the text a second
        // time.
        final AtomicBoolean isJustify = new AtomicBoolean(false);

        final String textString = textView.getText().toString();

        final TextPaint textPaint = textView.getPaint();

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        textView.post(new Runnable() {
            @Override
            public void run() {

                if (!isJustify.get()) {

                    final int lineCount = textView.getLineCount();
                    final int textViewWidth = textView.getWidth();

                    for (int i = 0; i < lineCount; i++) {

                        int lineStart = textView.getLayout().getLineStart(i);
                        int lineEnd = textView.getLayout().getLineEnd(i);

                        String lineString = textString.substring(lineStart, lineEnd);

                        // The last line is appended unchanged and ends the loop.
                        if (i == lineCount - 1) {
                            builder.append(new SpannableString(lineString));
                            break;
                        }

                        String trimSpaceText = lineString.trim();
                        String removeSpaceText = lineString.replaceAll(" ", "");

                        float removeSpaceWidth = textPaint.measureText(removeSpaceText);
                        // Counts inner spaces only: trim drops leading and trailing spaces, and
                        // the replace drops every space, so the length difference is the number of
                        // spaces between words.
                        float spaceCount = trimSpaceText.length() - removeSpaceText.length();
                        // Example: a 300 px view, letters measuring 240 px and 3 inner spaces give
                        // 20 px per space. With no inner spaces this divides by zero, but the loop
                        // below then sets no span, so the result goes unused.
                        float eachSpaceWidth = (textViewWidth - removeSpaceWidth) / spaceCount;

                        SpannableString spannableString = new SpannableString(lineString);
                        for (int j = 0; j < trimSpaceText.length(); j++) {
                            char c = trimSpaceText.charAt(j);
                            if (c == ' ') {
                                // A fully transparent drawable of the computed width replaces the
                                // space character, so the gap stays blank but widens.
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                drawable.setBounds(0, 0, (int) eachSpaceWidth, 0);
                                ImageSpan span = new ImageSpan(drawable);
                                spannableString.setSpan(span, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        builder.append(spannableString);
                    }

                    // Replaces the view's text with the spanned copy built from the captured
                    // string.
                    textView.setText(builder);
                    isJustify.set(true);
                }
            }
        });
    }

    /**
     * Shows one question and labels the five buttons with its first five choices, so a question
     * with fewer than five choices makes get throw. Clearing the check first is what makes
     * continue require a fresh pick for each question.
     */
    private void setQuestion(Question questionObj, int questionNumber) {
        radioGroup.clearCheck();

        // The total is fixed at 5, matching the limit checked in onClick.
        String title = "Question " + (questionNumber) + " of 5";
        String question = questionObj.getQuestion();


        String rbtnATitle = questionObj.getChoices().get(0).getChoice_text();
        String rbtnBTitle = questionObj.getChoices().get(1).getChoice_text();
        String rbtnCTitle = questionObj.getChoices().get(2).getChoice_text();
        String rbtnDTitle = questionObj.getChoices().get(3).getChoice_text();
        String rbtnETitle = questionObj.getChoices().get(4).getChoice_text();


        tv_title.setText(title);
        tv_question.setText(question);


        rbtn_A.setText(rbtnATitle);
        rbtn_B.setText(rbtnBTitle);
        rbtn_C.setText(rbtnCTitle);
        rbtn_D.setText(rbtnDTitle);
        rbtn_E.setText(rbtnETitle);


    }


}
