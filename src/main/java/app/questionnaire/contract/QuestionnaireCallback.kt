package app.questionnaire.contract

/**
 * The questionnaire's screen, told each time a title is picked or let go.
 */
interface QuestionnaireCallback {
    fun onTitleSelected()
    fun onTitleDeselected()
}
