package analytics.event

/** The thank-you's transaction events under the names that it imports them by. */
typealias TransactionEvent = purchase.TransactionEvent

/** A transaction's action ("transaction") and label (new, change, ...) with its plan code. */
typealias TransactionData = analytics.action.UiEvent
