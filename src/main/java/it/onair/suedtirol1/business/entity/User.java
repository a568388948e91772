package it.onair.suedtirol1.business.entity;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

/**
 * The user's profile as the server returns it inside UserResponse, and as the app edits it before
 * sending it back. The avatar is kept as text, since Gson cannot build a Uri.
 */
public class User {

    private String userHash;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String phone2;
    private String phone3;
    private String address;
    private String addressNumber;
    private String zip;
    private String city;
    /**
     * ISO country code; null means IT.
     */
    private String country;
    /**
     * dd.MM.yyyy
     */
    private String birthday;
    private String personTitle;
    private String avatarUrl;
    private boolean publishAccepted;
    private boolean advertisingAccepted;
    private boolean annunciator;
    private boolean annunciatorConfirmed;
    /**
     * Set only for a user made from a Google sign-in; never read from or sent to the server.
     */
    private transient boolean googleOrigin;

    public User(String firstName, String lastName, String email, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }

    /**
     * Takes name, email and photo of a Google sign-in. The display name is split at its first
     * space into first and last name.
     */
    public User(FirebaseUser firebaseUser) {
        String displayName = firebaseUser.getDisplayName();
        if (displayName != null) {
            int space = displayName.indexOf(' ');
            firstName = space < 0 ? displayName : displayName.substring(0, space);
            lastName = space < 0 ? null : displayName.substring(space + 1);
        }
        email = firebaseUser.getEmail();
        avatarUrl = firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : null;
        googleOrigin = true;
    }

    public String getUserHash() {
        return userHash;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPersonTitle() {
        return personTitle;
    }

    public void setPersonTitle(String personTitle) {
        this.personTitle = personTitle;
    }

    /**
     * Null when the user has no avatar.
     */
    public Uri getAvatarUrl() {
        return avatarUrl != null ? Uri.parse(avatarUrl) : null;
    }

    public boolean hasPublishingAccepted() {
        return publishAccepted;
    }

    public void setPublishAccepted(boolean publishAccepted) {
        this.publishAccepted = publishAccepted;
    }

    public boolean hasAdvertisingAccepted() {
        return advertisingAccepted;
    }

    public void setAdvertisingAccepted(boolean advertisingAccepted) {
        this.advertisingAccepted = advertisingAccepted;
    }

    public boolean isAnnunciator() {
        return annunciator;
    }

    public boolean isAnnunciatorConfirmed() {
        return annunciatorConfirmed;
    }

    public boolean hasGoogleOrigin() {
        return googleOrigin;
    }
}
