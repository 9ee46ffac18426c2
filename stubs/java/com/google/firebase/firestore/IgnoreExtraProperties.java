// Stand-in for com.google.firebase.firestore.IgnoreExtraProperties (firebase-firestore is not
// served): document keys without a matching property are skipped without a warning.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
