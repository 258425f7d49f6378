/*
 * Three report stages: a start, then success or failure.
 */
package app.config;

public enum ReportState {
    START,
    SUCCESS,
    FAIL
}
