/*
 * Holds the login reply that Gson maps from the server's JSON. Each @SerializedName key, such as
 * "EmployeeCode" or "RoleId", fills the matching private field. Nested JSON objects and arrays
 * fill the inner HelpData, NavigationList and LinkedMerchantList types. Two unannotated fields are
 * filled by the app through setters, so one object can carry both the server's profile data and
 * the credentials typed at login. When the server omits a key, int fields stay 0 and object and
 * list fields stay null, so readers must handle both.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse extends ResponseDto {

    @SerializedName("EmployeeCode")
    @Expose
    private String employeeCode;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * The int keys RoleId, OrganizationId and UserId must arrive as JSON numbers or numeric
     * strings. A JSON true/false or non-numeric text here makes Gson fail the whole parse rather
     * than just this field.
     */
    @SerializedName("RoleId")
    @Expose
    private int roleId;
    /**
     * Latitude and longitude are kept as the text the server sent. Turning them into numbers is
     * left to callers, who must allow for null when the key is absent.
     */
    @SerializedName("OfficeLatitude")
    @Expose
    private String officeLatitude;
    @SerializedName("OfficeLongitude")
    @Expose
    private String officeLongitude;
    @SerializedName("OrganizationId")
    @Expose
    private int organizationId;
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("ProfilePicName")
    @Expose
    private String profilePicName;
    /**
     * UserExpiryDate and LastLoggedInDate are also raw strings. No date parsing happens in this
     * class, so their format is whatever the server sends.
     */
    @SerializedName("UserExpiryDate")
    @Expose
    private String userExpiryDate;
    @SerializedName("AppBarIcon")
    @Expose
    private String appBarIcon;
    @SerializedName("HomeImage")
    @Expose
    private String homeImage;
    @SerializedName("LastLoggedInDate")
    @Expose
    private String lastLoggedInDate;
    /** With response code 202: the path of the new app version to download. */
    @SerializedName("AppURL")
    @Expose
    private String appURL;
    /**
     * This flag and IsDefaultPasswordChanged are ints, not booleans. So the JSON must hold a
     * number, for example 1, not true; a JSON boolean makes Gson throw while parsing.
     */
    @SerializedName("IsTwoFactorAuth")
    @Expose
    private int isTwoFactorAuth;
    @SerializedName("IsDefaultPasswordChanged")
    @Expose
    private int isDefaultPasswordChanged;
    /**
     * Declared as Object, so Gson builds its generic form. For example, {"Type":2} becomes a map
     * whose "Type" value is the Double 2.0, and a JSON array becomes a List.
     */
    @SerializedName("HomeScreen")
    @Expose
    private Object homeScreen;
    @SerializedName("HelpData")
    @Expose
    private HelpData helpData;

    // Extra Fields for saving
    private String loginUserName;
    private String loginPassword;

    /**
     * Both lists start as null and stay null when their keys are missing. An empty JSON array
     * gives an empty list instead.
     */
    @SerializedName("NavigationList")
    @Expose
    private List<NavigationList> navigationList = null;
    @SerializedName("LinkedMerchantList")
    @Expose
    private List<LinkedMerchantList> linkedMerchantList = null;
    /**
     * Unlike the other keys, this one is lowercase "password", and the field is public. Code can
     * therefore read or overwrite it directly as well as through getPassword/setPassword.
     */
    @Expose
    @SerializedName("password")
    public String password;

    public String getAddress() {
        return address;
    }

    public String getAppBarIcon() {
        return appBarIcon;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public HelpData getHelpData() {
        return helpData;
    }

    public String getHomeImage() {
        return homeImage;
    }

    /**
     * Callers must inspect or cast the result according to the JSON shape that arrived: a map for
     * an object, a list for an array, a String or Double for a scalar.
     */
    public Object getHomeScreen() {
        return homeScreen;
    }

    public int getIsDefaultPasswordChanged() {
        return isDefaultPasswordChanged;
    }

    /**
     * Returns the int exactly as parsed, or 0 when the key was absent. Callers decide what each
     * value means.
     */
    public int getIsTwoFactorAuth() {
        return isTwoFactorAuth;
    }

    public String getLastLoggedInDate() {
        return lastLoggedInDate;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * response. The same holds for getNavigationList.
     */
    public List<LinkedMerchantList> getLinkedMerchantList() {
        return linkedMerchantList;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns whatever setLoginPassword last stored, or null if it was never called, because
     * parsing leaves this field untouched under the usual key names.
     */
    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public List<NavigationList> getNavigationList() {
        return navigationList;
    }

    public String getOfficeLatitude() {
        return officeLatitude;
    }

    public String getOfficeLongitude() {
        return officeLongitude;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    /**
     * Reads the same public field that outside code can assign directly, so the value may have
     * changed since parsing.
     */
    public String getPassword() {
        return password;
    }

    public String getProfilePicName() {
        return profilePicName;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getUserExpiryDate() {
        return userExpiryDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppBarIcon(String appBarIcon) {
        this.appBarIcon = appBarIcon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHelpData(HelpData helpData) {
        this.helpData = helpData;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public void setHomeScreen(Object homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void setIsDefaultPasswordChanged(int isDefaultPasswordChanged) {
        this.isDefaultPasswordChanged = isDefaultPasswordChanged;
    }

    public void setIsTwoFactorAuth(int isTwoFactorAuth) {
        this.isTwoFactorAuth = isTwoFactorAuth;
    }

    public void setLastLoggedInDate(String lastLoggedInDate) {
        this.lastLoggedInDate = lastLoggedInDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLinkedMerchantList(List<LinkedMerchantList> linkedMerchantList) {
        this.linkedMerchantList = linkedMerchantList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNavigationList(List<NavigationList> navigationList) {
        this.navigationList = navigationList;
    }

    public void setOfficeLatitude(String officeLatitude) {
        this.officeLatitude = officeLatitude;
    }

    public void setOfficeLongitude(String officeLongitude) {
        this.officeLongitude = officeLongitude;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfilePicName(String profilePicName) {
        this.profilePicName = profilePicName;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setUserExpiryDate(String userExpiryDate) {
        this.userExpiryDate = userExpiryDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Maps the nested "HelpData" object's MobileNumber and Email. As a non-static inner class,
     * code outside LoginResponse must create one as loginResponse.new HelpData().
     */
    public class HelpData {

        @SerializedName("MobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("Email")
        @Expose
        private String email;

        public String getEmail() {
            return email;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        /**
         * For mobileNumber "123" and a missing email this yields HelpData{mobileNumber='123',
         * email='null'}.
         */
        @Override
        public String toString() {
            return "HelpData{" +
                    "mobileNumber='" + mobileNumber + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }
    }

    /**
     * Despite its name, each instance is one element of the "LinkedMerchantList" JSON array. Gson
     * builds one object per array entry.
     */
    public class LinkedMerchantList {

        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("City")
        @Expose
        private String city;
        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        @SerializedName("CustomerSiteId")
        @Expose
        private String customerSiteId;
        @SerializedName("MerchantSiteId")
        @Expose
        private String merchantSiteId;
        @SerializedName("MobileNumber")
        @Expose
        private String mobileNumber;
        /**
         * Pincode is an int, so a missing key reads as 0 rather than null.
         */
        @SerializedName("Pincode")
        @Expose
        private int pincode;
        @SerializedName("Region")
        @Expose
        private String region;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerSiteId() {
            return customerSiteId;
        }

        public int getId() {
            return id;
        }

        public String getMerchantSiteId() {
            return merchantSiteId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }

        public int getPincode() {
            return pincode;
        }

        public String getRegion() {
            return region;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerSiteId(String customerSiteId) {
            this.customerSiteId = customerSiteId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMerchantSiteId(String merchantSiteId) {
            this.merchantSiteId = merchantSiteId;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPincode(int pincode) {
            this.pincode = pincode;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    /**
     * One entry of the "NavigationList" array, with an int id that defaults to 0 and name and icon
     * strings that default to null.
     */
    public class NavigationList {

        @Expose
        @SerializedName("NavId")
        private int navId;
        @Expose
        @SerializedName("NavName")
        private String navName;
        @Expose
        @SerializedName("NavIcon")
        private String navIcon;

        public String getNavIcon() {
            return navIcon;
        }

        public int getNavId() {
            return navId;
        }

        public String getNavName() {
            return navName;
        }

        public void setNavIcon(String navIcon) {
            this.navIcon = navIcon;
        }

        public void setNavId(int navId) {
            this.navId = navId;
        }

        public void setNavName(String navName) {
            this.navName = navName;
        }

        /**
         * Leaves out navIcon. For navId 3 and navName "Home" it yields NavigationList{navId=3,
         * navName='Home'}.
         */
        @Override
        public String toString() {
            return "NavigationList{" +
                    "navId=" + navId +
                    ", navName='" + navName + '\'' +
                    '}';
        }
    }
}
