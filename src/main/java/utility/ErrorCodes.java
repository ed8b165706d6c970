package utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup table from numeric error code to its name. Codes are grouped by range: 0 is success, 1001
 * onward are request and account errors, the 2000s come from Facebook linting and 3000 from the
 * SQL layer.
 */
public class ErrorCodes
{
    /**
     * Empty until intializeErrorCodes runs, so before that every get returns null. Unlisted codes
     * also map to null, including the gaps at 1045 to 1049, 1066 to 1069 and 1071 to 1079, so
     * callers need a fallback name.
     */
    public static Map<Integer, String> error = new HashMap<Integer, String>();

    /**
     * Fills the table. Calling it again leaves the same entries, because put replaces each one
     * with the same string. It also overwrites anything callers stored under these keys.
     */
    public static void intializeErrorCodes()
    {

        // 0 is the only success value, and every other entry is a failure.
        error.put(0, "NoError");
        error.put(1001, "UnknownError");
        error.put(1002, "NicknameExists");                              /* Register a new account with an existing nickname that someone else is using */
        error.put(1003, "AccountNotVerified");                          /* If the account creation verification email was not clicked yet and logging in is not allowed */
        error.put(1004, "LoginFailed");                                 /* Can be bcoz of wrong credentials (Check code as we may not be able to differentiate wrong credentials and other causes */
        error.put(1005, "SessionExpired");                              /* If you get this error try login again */
        error.put(1006, "RequiredFieldValueNotProvided");
        error.put(1007, "EmailFormatInvalid");
        error.put(1008, "CaptchaInvalid");                              /* Captcha is invalid, this field should match what was sent by the registration API call */
        error.put(1009, "AccountAlreadeExists");                        /* When you try to sign up for an existing account */
        error.put(1010, "FacebookCookieInvalid");
        // This differs from 1009. Here the address is already registered through a Facebook login,
        // so the client should offer to merge the two accounts instead of showing a plain error.
        error.put(1011, "AccountsNeedToBeMerged");                      /* The account was previously registered using facebook, now the user wants to log in using login with email.  Ask the user if bradevex account and facebook account need to be merged. */
        error.put(1012, "EmailNotAvailableInvalidFormat");              /* Duplicate entry or invalid format */
        error.put(1013, "UserEmailExists");                             /* The user email need to be unique */
        error.put(1014, "UserEmailNotExists");
        error.put(1015, "RegisterInvalidLink");                         /* Registration was not possible at this time, please try again later.*/
        error.put(1016, "RegisterAlreadyActive");                       /* The account was already verified and can be used for login*/
        error.put(1017, "RegisterResendEmailInvalid");                  /* Contact support to fix the issue */
        error.put(1018, "RegisterEmailDoesNotExist");                   /* Please sign up for a new account*/
        error.put(1019, "OldPasswordNotValid");                         /* The old password doesn't match. */
        error.put(1020, "CannotGetFacebookUidFromAccessToken");         /* Cannot get uuid of facebook user from supplied facebook access token */
        error.put(1021, "FailedToLinkFacebookAccount");                 /* failed to link facebook account to account */
        error.put(1022, "InvalidValueForVote");
        error.put(1023, "UserAlreadyVoted");
        error.put(1024, "InvalidBradevexApiToken");                       /* Is NULL or Invalid format */
        error.put(1025, "InvalidUserIdInBradevexApiToken");               /* errorcode when the userId is changed in the api token */
        error.put(1026, "CannotVerifyIpAddressOrUserAgentInBradevexApiToken");/* errorcode when the ip address or user agent in the api token cannot be verified */
        error.put(1027, "UserAlreadyFollowingUser");
        error.put(1028, "CannotPerformActionOnSelf");                   /* For example, cannot follow self, or view own profile via popup */
        error.put(1029, "NicknameFormatInvalid");                       /* Nickname不能包含特殊符号 */
        error.put(1030, "AccessDenied");                                /* Access to the resource is denied, either due to missing authentication or unsufficient privileges */
        error.put(1031, "PermissionDenied");                            /* For access to specific resources like "news", "text message" etc according to permissions */
        error.put(1032, "ReportAlreadyExists");                         /* When a user tries to report a prediction, text message, comment, or user twice*/
        error.put(1033, "CannotReadBradevexApiToken");                    /* Can be bcoz o expired or otherwise unreadable api-token */
        error.put(1034, "IpAddressUserAgentAlreadyVoted");              /* When ip and user agent matches the vote Entry */
        error.put(1035, "CannotMarkUserNotificationAsRead");
        error.put(1036, "NotificationDeletionNotAllowed");              /* You can only delete your own notifications */
        error.put(1037, "CannotObtainNewsByUrl");                       /* Cannot obtain news entity by url */
        error.put(1038, "InvalidUrl");
        error.put(1039, "AlreadySentSameNewsToSameFriend");
        error.put(1040, "CannotObtainFriendForHandpickedNews");
        error.put(1041, "CannotObtainHandpickedForMeNewsEntity");
        error.put(1042, "InvalidWebApiActionSpecified");
        error.put(1043, "LogoutFailed");
        error.put(1044, "FacebookLongTermAccessTokenExpired");          /* The Facebook long term access token has expired */
        error.put(1050, "LinkExpired");
        error.put(1051, "AccountNotActive");                            /* When a user disables his account but tries to log in */
        error.put(1052, "SearchStringTooShort");                        /* when search string is too small */
        error.put(1053, "OutcomeAlreadySet");                           /* the outcome has already been set before  */
        error.put(1054, "UserNotExists");                               /* the user does not exist */
        error.put(1055, "CannotAddTaskToQueue");
        error.put(1056, "PredictionTitleCannotBeEmpty");
        error.put(1057, "CannotChangeTitleOfVotedPrediction");
        error.put(1058, "InvalidQueueTaskType");
        error.put(1059, "NoMoreItemsInFeed");
        error.put(1060, "NewsTileAlreadyExists");
        error.put(1061, "UserNewsTileNotExists");
        error.put(1062, "HandpickedForFriendTileNotExists");
        error.put(1063, "HandpickedFacebookApiCallFailed");
        error.put(1064, "NoFacebookPostToTimelinePermission");
        error.put(1065, "NoFacebookPublishActionsPermission");
        error.put(1070, "HalfBakedFacebookCookie");                      /* facebook cookies not completely loaded */
        error.put(1080, "EmailGeneralError");
        // The 2000s come from Facebook's URL linting rather than from the request itself.
        error.put(2000, "FacebookLintWarning");                         /* Facebook linters are converting the url. For example they are adding a query parameter like ver=3 to url */
        error.put(2001, "FacebookLintUnknownError");
        error.put(3000, "SQLCallNotInsideTransaction");                 /* CAlling an insert or delete or update without starting a transaction will give this error */


    }

}
