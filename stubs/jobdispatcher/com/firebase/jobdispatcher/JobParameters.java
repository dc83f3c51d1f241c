// Stand-in for com.firebase.jobdispatcher's JobParameters (the library is not served by any registry), written from
// the app's calls only: the app never reads a member of it.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
