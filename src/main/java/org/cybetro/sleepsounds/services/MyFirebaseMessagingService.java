/*
 * Subclasses FirebaseMessagingService and adds no members of its own.
 */
package org.cybetro.sleepsounds.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
