/*
 * Sets its layout and action bar title, then adds the question list fragment to
 * id_fragmentContainer on first creation only.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ListQAAllFragment;

/**
 * Questions and answers: hosts the list of all questions.
 */
public class cGDID_QAndAActivity extends cGDID_Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_and_a_activity_layout);
        createActionBar(getString(R.string.question_and_answer));

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second list on top.
        if (null == savedInstanceState)
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.id_fragmentContainer, new cGDID_ListQAAllFragment())
                    .commit();
        }
    }
}
