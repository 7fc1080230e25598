package tr.gov.dalrolix.itsmobil.ui.common.event;

/**
 * Posted after a drug was stored in the search history, so the history list can be reloaded.
 */
public class UpdateSearchHistoryEvent {
}
