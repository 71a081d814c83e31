package com.drarovan.flt.prefs;

/** What the program opens at start: a new project, the most recent one or the dashboard. */
public enum StartupAction {
	NEW_PROJECT, MOST_RECENT_PROJECT, DASHBOARD
}
