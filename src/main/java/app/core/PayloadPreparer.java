/*
 * Turns the form data gathered for one service case into the payload the upload queue expects, and
 * logs each stage of that work. The data lives in the shared MyApplication.dataObject map. Each
 * prepare...Data entry point first calls prepareImageData, which moves every image list out of the
 * map. Each list becomes a pipe-joined file name string plus one file database row per image. The
 * preparer then reshapes its own keys: parts become BOM entries, picked-up parts become pickup
 * requests, and question lists become a checklist. It sets StatusId and hands the map to
 * submitPayload, which saves it through QueueSaver. Consumed keys are removed and result keys
 * written in place, and UploadContentIntentService is started repeatedly along the way.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_requests.PickupPartDetailsRequest;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.InstallationBOMResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.services.UploadContentIntentService;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds only static members, so no instance is needed. The mutable state it works on is
 * MyApplication.dataObject, MyApplication.caseList and lastSubmitResult. submitPayload writes
 * lastSubmitResult, which is volatile so a write is visible to other threads. imageListKeys holds
 * the same 29 list keys, in the same order, that prepareImageData passes to persistImageList. A
 * new image list therefore has to be added in both places, or findMissingImageSections will not
 * check it.
 */
public abstract class PayloadPreparer {

    /**
     * Module tag that logEventWithException passes to AppLogger, so every event raised from this
     * class carries the same module value.
     */
    private static final String MODULE = "PrepareServerData";

    /**
     * Result of the last hand-over of the payload to the upload queue.
     */
    public static volatile boolean lastSubmitResult;

    /**
     * Data object keys of the image lists that are checked for missing files before the final submit.
     */
    public static final String[] imageListKeys = {"BQRImageList", "UPIImageList", "AadharPayImageList",
            "SmsPayImageList", "FssImageList", "PhysicalQrCodeImageList", "QrCodeImageList",
            "VyaparImageList", "SettelementRecieptImageList", "FeSignatureImageList",
            "CustomerSignatureImageList", "CompleteServiceImageList", "AmcImageList", "AmcSignatureList",
            "MintoakImage_Customer_list", "MintoakImage_Signature_list", "BharatImageList",
            "FestiveImageList", "GenericImageList", "MallImageList", "CompetativeAnalysisImageList",
            "DeInstallationMerchantPhotoList", "DeInstallationMerchantSignatureList", "ReactivationMerchantPhotoList",

            "ReactivationMerchantSignatureList","ShopImageList", "EdcImageList", "EdcTranImageList", "QrPmcImageList"};

    /**
     * Counters shared by all persistImageList calls of one prepareImageData run and logged once at
     * the end. expected grows by each list's size and found grows by one per visited item, so the
     * two are equal after a complete loop. persisted plus failed also equals found, because each
     * visited item makes exactly one insert attempt. missing is counted on its own, so an item can
     * be both missing and persisted.
     */
    public static final class ImageStats {
        /**
         * Sum of the sizes of the image lists that were present in the map. Absent list keys add
         * nothing.
         */
        public int expected;
        /**
         * Items the loop actually reached. It stays below expected only when an exception stops a
         * list part way through.
         */
        public int found;
        /**
         * File rows for which FileDbHandler.insertFile returned without throwing.
         */
        public int persisted;
        /**
         * Insert attempts that threw. The item's name is still added to the photo key string.
         */
        public int failed;
        /**
         * Items whose path is null, empty, or does not name an existing file. These are still
         * listed and inserted.
         */
        public int missing;
    }

    /**
     * Calls persistImageList for every image list key, pairing each list key with the photo key
     * that replaces it, then starts the upload service and logs the totals. persistImageList
     * removes each list key it handles, so a second call on the same map finds no lists and
     * persists nothing. All callers in this class run it first, before they reshape their own
     * keys.
     */
    public static void prepareImageData(Activity activityContext) {

        // Logged before the try block, so the start event appears even if the first list fails.
        logEvent(LogLevel.INFO, "IMAGE_DATA_PREPARATION_STARTED", "stage=IMAGE_PREPARATION");

        // Created outside the try block so both catch blocks can report how far the loop got
        // before failing.
        ImageStats stats = new ImageStats();
        try {
            // The case id is taken from the stored preference, not from caseList as getCaseId
            // does. The int becomes its decimal string, for example 42 becomes "42", and every
            // file row inserted in this run carries that value.
            String caseId = "" + MyApplication.sharedPreference.getInt("case_id");

            // The call order fixes the order in which file rows are inserted. For example,
            // BQRImageList holding models named a.jpg and b.jpg leaves BQRPhoto = "a.jpg|b.jpg",
            // with BQRImageList removed from the map.
            persistImageList(activityContext, caseId, "BQRImageList", "BQRPhoto", stats);
            persistImageList(activityContext, caseId, "UPIImageList", "UPIPhoto", stats);
            persistImageList(activityContext, caseId, "AadharPayImageList", "AadharPayPhoto", stats);
            persistImageList(activityContext, caseId, "SmsPayImageList", "SmsPayPhoto", stats);
            persistImageList(activityContext, caseId, "FssImageList", "CardReceiptPhoto", stats);
            persistImageList(activityContext, caseId, "PhysicalQrCodeImageList", "PhysicalQrPhoto", stats);
            persistImageList(activityContext, caseId, "QrCodeImageList", "QrPhoto", stats);
            persistImageList(activityContext, caseId, "VyaparImageList", "VyaparPhoto", stats);
            persistImageList(activityContext, caseId, "SettelementRecieptImageList", "SettlementReceiptPhoto", stats);
            persistImageList(activityContext, caseId, "FeSignatureImageList", "TechnicianSign", stats);
            persistImageList(activityContext, caseId, "CustomerSignatureImageList", "CustomerSign", stats);
            persistImageList(activityContext, caseId, "CompleteServiceImageList", "MerchantPhoto", stats);
            persistImageList(activityContext, caseId, "AmcImageList", "AmcImagePhoto", stats);
            persistImageList(activityContext, caseId, "AmcSignatureList", "AmcSignaturePhoto", stats);
            persistImageList(activityContext, caseId, "MintoakImage_Customer_list", "MintoakImage_Customer", stats);
            persistImageList(activityContext, caseId, "MintoakImage_Signature_list", "MintoakImage_Signature", stats);
            persistImageList(activityContext, caseId, "BharatImageList", "BharatQrImagePhoto", stats);
            persistImageList(activityContext, caseId, "FestiveImageList", "FestiveImagePhoto", stats);
            persistImageList(activityContext, caseId, "GenericImageList", "GenericImagePhoto", stats);
            persistImageList(activityContext, caseId, "MallImageList", "MallImagePhoto", stats);
            persistImageList(activityContext, caseId, "CompetativeAnalysisImageList", "CompetitiveAnalysisImagePhoto", stats);
            persistImageList(activityContext, caseId, "DeInstallationMerchantPhotoList", "DeInstallationMerchnatPhoto", stats);
            persistImageList(activityContext, caseId, "DeInstallationMerchantSignatureList", "DeInstallationMerchantSignature", stats);
            persistImageList(activityContext, caseId, "ReactivationMerchantPhotoList", "ReactivationPaymentPhoto", stats);
            persistImageList(activityContext, caseId, "ReactivationMerchantSignatureList", "ReactivationPaymentSignaturePhoto", stats);
            persistImageList(activityContext, caseId, "ShopImageList", "ShopImagePhoto", stats);
            persistImageList(activityContext, caseId, "EdcImageList", "EdcImagePhoto", stats);
            persistImageList(activityContext, caseId, "EdcTranImageList", "EdcTranImagePhoto", stats);
            // This last pair ends the same sequence that imageListKeys lists, and both must change
            // together.
            persistImageList(activityContext, caseId, "QrPmcImageList", "QrPmcImagePhoto", stats);

            // Start upload service after all images are saved
            startUploadService(activityContext);

            // Example: two lists of 2 and 1 items, one file absent on disk, all inserts succeed.
            // That logs expected=3 found=3 persisted=3 failed=0 missing=1.
            logEvent(LogLevel.INFO, "IMAGE_DATA_PREPARATION_RESULT",
                    "stage=IMAGE_PREPARATION expected=" + stats.expected
                            + " found=" + stats.found
                            + " persisted=" + stats.persisted
                            + " failed=" + stats.failed
                            + " missing=" + stats.missing);

        } catch (RuntimeException exception) {
            // The partial counters show which items were handled before the failure. The exception
            // is rethrown, so the calling preparer also logs its own failure event and propagates
            // it. One failure therefore yields two ERROR events.
            logEventWithException(LogLevel.ERROR, "IMAGE_DATA_PREPARATION_FAILED",
                    "stage=IMAGE_PREPARATION failureStage=IMAGE_LOOP exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage())
                            + " expected=" + stats.expected
                            + " found=" + stats.found
                            + " persisted=" + stats.persisted
                            + " failed=" + stats.failed
                            + " missing=" + stats.missing, exception);
            // The lists already handled stay converted in the map; nothing is restored when the
            // exception leaves.
            throw exception;
        } catch (Error error) {
            // The Error branch reports only the type and message, without counters, and rethrows
            // the Error unchanged.
            logEventWithException(LogLevel.ERROR, "IMAGE_DATA_PREPARATION_FAILED",
                    "stage=IMAGE_PREPARATION failureStage=IMAGE_LOOP exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Shorthand for an event with no attached throwable.
     */
    public static void logEvent(LogLevel level, String event, String summary) {
        logEventWithException(level, event, summary, null);
    }

    /**
     * Looks up the case id and device identifier again on each call, then forwards everything to
     * AppLogger. Any Throwable raised by those lookups or by AppLogger itself is swallowed. A
     * logging problem therefore never interrupts a preparation step or replaces the exception
     * being reported. The case id serves both as the logged case value and as the hint for
     * resolveIdentifier.
     */
    public static void logEventWithException(LogLevel level, String event, String summary, Throwable throwable) {
        try {
            String caseId = getCaseId();
            AppLogger.log(level, event, summary, resolveIdentifier(caseId), caseId, null, null, MODULE, null, null, null, throwable);
        } catch (Throwable ignored) {
        }
    }

    public static String getCaseId() {
        try {
            // caseList is preferred; its id can differ from the preference value that
            // prepareImageData stamps on file rows.
            if (MyApplication.caseList != null) {
                return String.valueOf(MyApplication.caseList.getCaseId());
            }
            // Falls back to the stored preference only when caseList is null.
            if (MyApplication.sharedPreference != null) {
                return String.valueOf(MyApplication.sharedPreference.getInt("case_id"));
            }
        } catch (Throwable ignored) {
        }
        // Returned when neither source is set or when reading one of them threw.
        return "UNKNOWN";
    }

    /**
     * Unlike getCaseId there is no preference fallback, so a null caseList gives "UNKNOWN".
     */
    public static String getCaseTypeGroupId() {
        try {
            if (MyApplication.caseList != null) {
                return String.valueOf(MyApplication.caseList.getCaseTypeGroupId());
            }
        } catch (Throwable ignored) {
        }
        return "UNKNOWN";
    }

    /**
     * Tries three sources in order and returns the first non-null device id. First the current
     * resolver info, then resolveDeviceId with the case id hint, then the current info read again
     * after that call. When all three give null or something throws, the result is "UNKNOWN".
     */
    public static String resolveIdentifier(String caseIdHint) {
        try {
            DeviceIdResolver.DeviceIdInfo info = DeviceIdResolver.getCurrent();
            if (info != null && info.getDeviceId() != null) {
                return info.getDeviceId();
            }
            // The hint is the case id string that logEventWithException passes in, which may
            // itself be "UNKNOWN".
            String caseId = DeviceIdResolver.resolveDeviceId(caseIdHint);
            if (caseId != null) {
                return caseId;
            }
            // Reads getCurrent a second time, after resolveDeviceId has run. It succeeds only if
            // that call left a device id available.
            DeviceIdResolver.DeviceIdInfo fallback = DeviceIdResolver.getCurrent();
            if (fallback != null && fallback.getDeviceId() != null) {
                return fallback.getDeviceId();
            }
        } catch (Throwable ignored) {
        }
        return "UNKNOWN";
    }

    /**
     * Counts top-level String values in the map that look like image references: they contain
     * ".jpg", ".jpeg" or ".png", or any "|". Each value counts at most once, so BQRPhoto =
     * "a.jpg|b.jpg" adds 1, not 2. The match is case-sensitive, so "A.JPG" alone is not counted.
     * Lists and other objects are not looked into. A null map gives 0, and a Throwable returns the
     * count reached so far.
     */
    public static int countImageReferences() {
        int count = 0;
        try {
            AbstractMap dataObject = MyApplication.dataObject;
            if (dataObject == null) {
                return 0;
            }
            for (Object value : dataObject.values()) {
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // The pipe test catches joined photo strings even when the names have no
                    // listed extension, for example "x|y". It also counts any other text value
                    // that contains a pipe.
                    if (stringValue.length() > 0 && (stringValue.contains(".jpg") || stringValue.contains(".jpeg") || stringValue.contains(".png") || stringValue.contains("|"))) {
                        count++;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return count;
    }

    /**
     * Rough size of the payload: key lengths, string lengths, 16 per collection element or other value, 4 per null.
     */
    public static int estimatePayloadSize() {
        // Example: a map holding "StatusId" -> "33" and "BOM" -> a list of 3 items gives 8 + 2 + 3
        // + 3 * 16 = 61. The number is only a relative measure for the PAYLOAD_CREATED log line.
        int size = 0;
        try {
            AbstractMap dataObject = MyApplication.dataObject;
            if (dataObject == null) {
                return 0;
            }
            for (Object key : dataObject.keySet()) {
                size += String.valueOf(key).length();
                // Values are fetched through MyApplication.dataObject rather than the local
                // reference; both point at the same map while this loop runs.
                Object value = MyApplication.dataObject.get(key);
                if (value == null) {
                    size += 4;
                } else if (value instanceof String) {
                    size += ((String) value).length();
                } else if (value instanceof Collection) {
                    // A collection's elements are not inspected; each one costs 16 whatever it
                    // holds.
                    size += ((Collection<?>) value).size() * 16;
                } else {
                    size += 16;
                }
            }
        } catch (Throwable ignored) {
        }
        // A Throwable part way through the loop returns the size summed up to that point.
        return size;
    }

    /**
     * Makes exception messages fit on one log line. Null becomes the literal text "null", anything
     * longer than 200 characters is cut to its first 200, and carriage returns and line feeds
     * become spaces. For example, a 250-character two-line message comes back as its first 200
     * characters on a single line.
     */
    public static String truncateMessage(String message) {
        if (message == null) {
            return "null";
        }
        String trimmed = message.length() > 200 ? message.substring(0, 200) : message;
        return trimmed.replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Converts the image list under listKey into a pipe-joined string of file names stored under
     * photoKey, inserting one file row per item along the way. If listKey is absent, nothing is
     * written and stats stay unchanged. The value must be a List of FileSavedModel. The cast is
     * unchecked, so another element type fails only when an item is used. A ClassCastException or
     * other RuntimeException here travels up to prepareImageData's handler.
     */
    public static void persistImageList(Activity activityContext, String caseId, String listKey, String photoKey, ImageStats stats) {
        if (!MyApplication.dataObject.containsKey(listKey)) {
            return;
        }

        // A value that is not a List throws ClassCastException on this line.
        List<FileSavedModel> files = (List<FileSavedModel>) MyApplication.dataObject.get(listKey);
        stats.expected += files.size();
        // Built by appending name plus "|" for each item; the trailing separator is cut after the
        // loop.
        String listValue = "";

        for (int i = 0; i < files.size(); i++) {
            FileSavedModel model = files.get(i);
            stats.found++;

            // Path and name stay null for a null model, so the disk check below is skipped and the
            // item counts as missing.
            String filePath = model != null ? model.getFilePath() : null;
            String fileName = model != null ? model.getFileName() : null;
            String fileExt = getFileExtension(fileName);
            // The defaults -1 and missing=true hold unless an existing file is found and measured.
            long fileSize = -1L;
            boolean missing = true;
            if (filePath != null) {
                File file = null;
                try {
                    // An empty path stays missing without touching the file system.
                    if (filePath.length() > 0) {
                        file = new File(filePath);
                        if (file.exists()) {
                            missing = false;
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Size is read only for a file that exists. If reading the length throws, fileSize
                // stays -1.
                if (!missing) {
                    try {
                        fileSize = file.length();
                    } catch (Throwable ignored) {
                    }
                }
            }
            // A missing file is only counted here; it is still listed and inserted below.
            if (missing) {
                stats.missing++;
            }

            // Every item's name is added whether or not its file exists, so the photo string keeps
            // one entry per list item.
            listValue = listValue + model.getFileName() + "|";

            // A fresh row object carries the case id together with the model's name and path; the
            // model in the list is not modified.
            FileSavedModel obj = new FileSavedModel();
            obj.setCaseId(caseId);
            obj.setFileName(model.getFileName());
            obj.setFilePath(model.getFilePath());
            // A failed insert is counted and logged as WARN but does not stop the loop, and the
            // name stays in listValue.
            try {
                FileDbHandler.insertFile(activityContext, obj);
                stats.persisted++;
                // Only extension, size and the missing flag are logged, never the file name or
                // path.
                logEvent(LogLevel.INFO, "IMAGE_DATA_FILE_META",
                        "stage=IMAGE_PREPARATION fileExt=" + fileExt
                                + " fileSize=" + fileSize
                                + " missing=" + missing
                                + " imageListKeyPresent=true");
            } catch (Throwable throwable) {
                stats.failed++;
                logEvent(LogLevel.WARN, "IMAGE_DATA_FILE_META",
                        "stage=IMAGE_PREPARATION fileExt=" + fileExt
                                + " fileSize=" + fileSize
                                + " missing=" + missing
                                + " persistAttempt=failed exceptionType=" + throwable.getClass().getSimpleName());
            }

            // The service is started once per item, so a list of n images triggers n start
            // requests besides the calls made by the preparers.
            startUploadService(activityContext);
        }

        try {
            // Cuts the trailing "|" so "a.jpg|b.jpg|" becomes "a.jpg|b.jpg". For an empty list
            // listValue is "", substring(0, -1) throws, and the catch leaves "". The photo key is
            // then set to an empty string.
            listValue = listValue.substring(0, listValue.length() - 1);
        } catch (Exception e) {
            e.getMessage();
        }
        // The photo key is written before the list key is removed. From here on the map holds a
        // String where the List used to be.
        MyApplication.dataObject.setProperty(photoKey, listValue);
        MyApplication.dataObject.remove(listKey);
    }

    /**
     * Returns the lower-cased text after the last dot, or "unknown" when there is no usable
     * suffix. Examples: "IMG_01.JPG" gives "jpg", while "photo." and "photo" give "unknown".
     * ".png" gives "png" because a dot at index 0 is accepted.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return "unknown";
        }
        int index = fileName.lastIndexOf('.');
        if (index < 0 || index >= fileName.length() - 1) {
            return "unknown";
        }
        return fileName.substring(index + 1).toLowerCase();
    }

    /**
     * Deducts the parts in a BOM list from local inventory, only when the case type group id is 1,
     * 2, 3 or 74. A row is deducted by deleting it and re-inserting it with the reduced quantity
     * when that stays above zero. For inventory type 101, a terminal row is deleted outright.
     * Example: stock 5, BOM quantity 2 reinserts 3; stock 2 with BOM 2, or stock 1 with BOM 3,
     * leaves the row deleted. Ids and quantities are parsed back from the strings the preparers
     * built.
     */
    public static void adjustInventory(List<InstallationBOMResponse> bomResponse, Activity activityContext) {
        try {
            // Any exception from this check, such as a null caseList, falls to the outer catch, so
            // the whole adjustment is skipped without a trace.
            if (MyApplication.caseList.getCaseTypeGroupId() == 1 || MyApplication.caseList.getCaseTypeGroupId() == 3 || MyApplication.caseList.getCaseTypeGroupId() == 74 || MyApplication.caseList.getCaseTypeGroupId() == 2) {
                for (int i = 0; i < bomResponse.size(); i++) {
                    try {
                        // A non-numeric inventory type id throws here and the inner catch skips
                        // just this row.
                        if (Integer.parseInt(bomResponse.get(i).getInventoryTypeId()) == 101) {
                            Inventory inventory = InventoryDao.findById(activityContext, Integer.parseInt(bomResponse.get(i).getInventoryId()));
                            // An id not found in inventory returns null and leaves the row
                            // untouched.
                            if (inventory != null && inventory.isTerminal()) {
                                // A terminal row is removed whole, whatever quantity the BOM row
                                // asks for.
                                InventoryDao.deleteById(activityContext, Integer.parseInt(bomResponse.get(i).getInventoryId()));
                            } else if (inventory != null) {
                                // The row is deleted before it is re-inserted, so when the
                                // remainder is zero or negative the reinsert is skipped and the
                                // row is gone.
                                InventoryDao.deleteById(activityContext, Integer.parseInt(bomResponse.get(i).getInventoryId()));
                                int remainingQuantity = inventory.getQuantity() - Integer.parseInt(bomResponse.get(i).getQuantity());
                                if (remainingQuantity > 0) {
                                    inventory.setQuantity(remainingQuantity);
                                    InventoryDao.insertInventory(inventory, activityContext);
                                }
                            }
                        } else {
                            // Rows of any other inventory type are deducted the same way, with no
                            // terminal check.
                            Inventory inventory = InventoryDao.findById(activityContext, Integer.parseInt(bomResponse.get(i).getInventoryId()));
                            if (inventory != null) {
                                InventoryDao.deleteById(activityContext, Integer.parseInt(bomResponse.get(i).getInventoryId()));
                                int remainingQuantity = inventory.getQuantity() - Integer.parseInt(bomResponse.get(i).getQuantity());
                                if (remainingQuantity > 0) {
                                    inventory.setQuantity(remainingQuantity);
                                    InventoryDao.insertInventory(inventory, activityContext);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // One bad row does not stop the rows after it.
                        e.getMessage();
                    }
                }
            }
        } catch (Exception e) {
            // Errors that escape the inner loop, including a null BOM list, end the adjustment
            // here without any report.
            e.getMessage();
        }
    }

    /**
     * Starts UploadContentIntentService with an explicit intent, which it can do many times in one
     * preparation. A failure to start is logged as ERROR and swallowed, so the preparers go on to
     * submit regardless.
     */
    public static void startUploadService(Activity activityContext) {
        try {
            Intent serviceIntent = new Intent(activityContext, UploadContentIntentService.class);
            activityContext.startService(serviceIntent);
        } catch (Exception exception) {
            logEventWithException(LogLevel.ERROR, "SYNC_TRIGGER_EXCEPTION",
                    "stage=uploadDataOnServer exceptionType=" + exception.getClass().getSimpleName()
                            + " note=EXISTING_BEHAVIOR_SWALLOWED", exception);
        }
    }

    /**
     * Prepares a PMC case. It converts images, gathers the four question lists into a
     * QuestionSection stored under PMCChecklist, sets the status and queues the payload.
     */
    public static void preparePmcData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=PreParePMCData");

        try {
            prepareImageData(activity);
            // prepareImageData has already started the service once; this call requests another
            // start.
            startUploadService(activity);

            QuestionSection questionSection = new QuestionSection();
            // The four lists are read only when terminal_related_questions is present. Any of the
            // other three that is absent comes back as null and is passed to its setter as null.
            if (MyApplication.dataObject.containsKey("terminal_related_questions")) {
                List terminalQuestions = (List) MyApplication.dataObject.get("terminal_related_questions");
                List peripheralQuestions = (List) MyApplication.dataObject.get("peripheral_questions");
                List otherChecksQuestions = (List) MyApplication.dataObject.get("other_checks_questions");
                List visibilityDeclarationQuestions = (List) MyApplication.dataObject.get("visibility_declaration_questions");
                questionSection.setTerminalRelatedQuestions(terminalQuestions);
                questionSection.setPeripheralQuestions(peripheralQuestions);
                questionSection.setOtherChecksQuestions(otherChecksQuestions);
                questionSection.setVisibilityDeclarationQuestions(visibilityDeclarationQuestions);
            }
            // The raw question keys are removed even when the terminal key was absent, so they
            // never reach the payload in list form.
            MyApplication.dataObject.remove("terminal_related_questions");
            MyApplication.dataObject.remove("peripheral_questions");
            MyApplication.dataObject.remove("other_checks_questions");
            MyApplication.dataObject.remove("visibility_declaration_questions");
            // PMCChecklist is always set. With no terminal questions it holds a QuestionSection on
            // which no setter was called.
            MyApplication.dataObject.setProperty("PMCChecklist", questionSection);

            // Each preparer in this class sets StatusId to this same value right before
            // submitPayload.
            MyApplication.dataObject.setProperty("StatusId", "33");

            // The queue result is also stored in lastSubmitResult; an exception from the save is
            // rethrown out of this method.
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=PreParePMCData");
        } catch (RuntimeException exception) {
            // Every key already consumed stays consumed, since nothing restores the map before the
            // exception is rethrown to the caller.
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=PreParePMCData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=PreParePMCData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares an installation case. It merges the installation parts and any added parts into BOM
     * rows, deducts them from local inventory, writes BOM and the status, and queues the payload.
     */
    public static void prepareInstallationData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareInstallationData");

        try {
            prepareImageData(activity);
            startUploadService(activity);
            List<Inventory> additionalParts = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("installation_parts")) {
                List<Inventory> installationParts = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
                // The main parts come first, so BOM order is main parts, then added parts.
                additionalParts.addAll(installationParts);
                // The first installation part supplies PartNo and SerialNo. An empty list makes
                // get(0) throw IndexOutOfBoundsException, which ends preparation through the
                // RuntimeException handler before anything is submitted.
                MyApplication.dataObject.setProperty("PartNo", installationParts.get(0).getPartNo());
                MyApplication.dataObject.setProperty("SerialNo", installationParts.get(0).getSerialNo());
                // Removed so the raw Inventory objects are not sent alongside the BOM.
                MyApplication.dataObject.remove("installation_parts");
            }
            if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
                additionalParts.addAll((List<Inventory>) MyApplication.dataObject.get("install_add_more_parts"));
                MyApplication.dataObject.remove("install_add_more_parts");
            }
            List<InstallationBOMResponse> installationBomResponses = new ArrayList<>();
            // Uses the same field mapping as toBomResponse, written out inline; a change to the
            // mapping has to be made in each copy.
            for (int i = 0; i < additionalParts.size(); i++) {
                Inventory part = additionalParts.get(i);
                InstallationBOMResponse bomResponse = new InstallationBOMResponse();
                bomResponse.setBinName(part.getBinName());
                bomResponse.setPartType(part.getPartType());
                // Numeric fields become strings through "" + value, for example bin id 12 becomes
                // "12". adjustInventory parses them back.
                bomResponse.setBinId("" + part.getBinId());
                bomResponse.setBomType("1");
                bomResponse.setCustomerId("" + part.getCustomerId());
                bomResponse.setCustomerName(part.getCustomerName());
                bomResponse.setDOA(part.getDOA());
                bomResponse.setInventoryTypeId("" + part.getInventoryTypeId());
                bomResponse.setPartCategory(part.getPartCategory());
                bomResponse.setPartDescription(part.getDescription());
                bomResponse.setPartNo(part.getPartNo());
                // The BOM quantity is the quantity the user selected, which is what
                // adjustInventory subtracts from stock.
                bomResponse.setQuantity("" + part.getSelectedQuantity());
                bomResponse.setSerialNo(part.getSerialNo());
                bomResponse.setStatus(part.getStatus());
                bomResponse.setVendorId("" + part.getVendorId());
                bomResponse.setPartCategoryId("" + part.getPartCategoryId());
                bomResponse.setInventoryId("" + part.getId());
                bomResponse.setProductId("" + part.getProductId());
                // Only inventory type 101 rows get the case's TID. Reading it needs caseList and
                // its case details; a null there ends preparation through the RuntimeException
                // handler.
                if (part.getInventoryTypeId() == 101) {
                    bomResponse.setTID(MyApplication.caseList.getCaseDetails().getTID());
                } else {
                    bomResponse.setTID("");
                }
                installationBomResponses.add(bomResponse);
            }
            // Inventory is deducted before the submit, so local stock is already reduced if the
            // queue save later fails.
            adjustInventory(installationBomResponses, activity);
            // BOM is written even when no parts were given, as an empty list.
            MyApplication.dataObject.setProperty("BOM", installationBomResponses);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareInstallationData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareInstallationData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareInstallationData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a reactivation case the same way as an installation case. The difference is that
     * inventory is adjusted and BOM written only when at least one part was supplied.
     */
    public static void prepareReactivationData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareReactivationData");

        try {
            prepareImageData(activity);
            startUploadService(activity);
            List<Inventory> additionalParts = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("installation_parts")) {
                List<Inventory> installationParts = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
                additionalParts.addAll(installationParts);
                MyApplication.dataObject.setProperty("PartNo", installationParts.get(0).getPartNo());
                MyApplication.dataObject.setProperty("SerialNo", installationParts.get(0).getSerialNo());
                MyApplication.dataObject.remove("installation_parts");
            }
            if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
                additionalParts.addAll((List<Inventory>) MyApplication.dataObject.get("install_add_more_parts"));
                MyApplication.dataObject.remove("install_add_more_parts");
            }
            List<InstallationBOMResponse> installationBomResponses = new ArrayList<>();
            for (int i = 0; i < additionalParts.size(); i++) {
                Inventory part = additionalParts.get(i);
                InstallationBOMResponse bomResponse = new InstallationBOMResponse();
                bomResponse.setBinName(part.getBinName());
                bomResponse.setPartType(part.getPartType());
                bomResponse.setBinId("" + part.getBinId());
                bomResponse.setBomType("1");
                bomResponse.setCustomerId("" + part.getCustomerId());
                bomResponse.setCustomerName(part.getCustomerName());
                bomResponse.setDOA(part.getDOA());
                bomResponse.setInventoryTypeId("" + part.getInventoryTypeId());
                bomResponse.setPartCategory(part.getPartCategory());
                bomResponse.setPartDescription(part.getDescription());
                bomResponse.setPartNo(part.getPartNo());
                bomResponse.setQuantity("" + part.getSelectedQuantity());
                bomResponse.setSerialNo(part.getSerialNo());
                bomResponse.setStatus(part.getStatus());
                bomResponse.setVendorId("" + part.getVendorId());
                bomResponse.setPartCategoryId("" + part.getPartCategoryId());
                bomResponse.setInventoryId("" + part.getId());
                bomResponse.setProductId("" + part.getProductId());
                if (part.getInventoryTypeId() == 101) {
                    bomResponse.setTID(MyApplication.caseList.getCaseDetails().getTID());
                } else {
                    bomResponse.setTID("");
                }
                installationBomResponses.add(bomResponse);
            }
            // With no parts, no inventory changes and no BOM key is written here; a BOM key
            // already in the map is left as it is.
            if (installationBomResponses.size() > 0) {
                adjustInventory(installationBomResponses, activity);
                MyApplication.dataObject.setProperty("BOM", installationBomResponses);
            }

            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareReactivationData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareReactivationData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareReactivationData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a reactivation with a different configuration from breakfix-style inputs. New parts
     * from installation_bf_parts and bf_add_more_parts become BOM rows, and every bom_details line
     * becomes a pickup request with condition "35". Unlike prepareBreakfixData, it neither skips
     * lines marked good nor calls adjustInventory.
     */
    public static void prepareReactivationDifferentConfigData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareReactivationDifferentConfigData");

        try {
            prepareImageData(activity);
            List<Inventory> additionalParts = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("installation_bf_parts")) {
                List<Inventory> installationParts = (List<Inventory>) MyApplication.dataObject.get("installation_bf_parts");
                // Guarded, so an empty list leaves PartNo and SerialNo untouched instead of
                // throwing.
                if (installationParts.size() > 0) {
                    additionalParts.addAll(installationParts);
                    try {
                        // Each property sits in its own try so a failure reading one still lets
                        // the other be set.
                        MyApplication.dataObject.setProperty("PartNo", installationParts.get(0).getPartNo());
                    } catch (Exception e) {
                    }
                    try {
                        MyApplication.dataObject.setProperty("SerialNo", installationParts.get(0).getSerialNo());
                    } catch (Exception e) {
                    }
                }
                // Removed even when empty, so the raw list never reaches the payload.
                MyApplication.dataObject.remove("installation_bf_parts");
            }
            if (MyApplication.dataObject.containsKey("bf_add_more_parts")) {
                additionalParts.addAll((List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts"));
                MyApplication.dataObject.remove("bf_add_more_parts");
            }
            List<InstallationBOMResponse> installationBomResponses = new ArrayList<>();
            for (int i = 0; i < additionalParts.size(); i++) {
                Inventory part = additionalParts.get(i);
                InstallationBOMResponse bomResponse = new InstallationBOMResponse();
                bomResponse.setBinName(part.getBinName());
                bomResponse.setPartType(part.getPartType());
                bomResponse.setBinId("" + part.getBinId());
                bomResponse.setBomType("1");
                bomResponse.setCustomerId("" + part.getCustomerId());
                bomResponse.setCustomerName(part.getCustomerName());
                bomResponse.setDOA(part.getDOA());
                bomResponse.setInventoryTypeId("" + part.getInventoryTypeId());
                bomResponse.setPartCategory(part.getPartCategory());
                bomResponse.setPartDescription(part.getDescription());
                bomResponse.setPartNo(part.getPartNo());
                bomResponse.setQuantity("" + part.getSelectedQuantity());
                bomResponse.setSerialNo(part.getSerialNo());
                bomResponse.setStatus(part.getStatus());
                bomResponse.setVendorId("" + part.getVendorId());
                bomResponse.setPartCategoryId("" + part.getPartCategoryId());
                bomResponse.setInventoryId("" + part.getId());
                bomResponse.setProductId("" + part.getProductId());
                if (part.getInventoryTypeId() == 101) {
                    bomResponse.setTID(MyApplication.caseList.getCaseDetails().getTID());
                } else {
                    bomResponse.setTID("");
                }
                installationBomResponses.add(bomResponse);
            }
            List<CaseListResponse.BOM> breakfixBomResponses = new ArrayList<>();
            // Without bom_details the list stays empty and no pickup requests are produced.
            if (MyApplication.dataObject.containsKey("bom_details")) {
                // The list stored in the map is used directly, not copied, before its key is
                // removed.
                breakfixBomResponses = (List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details");
                MyApplication.dataObject.remove("bom_details");
            }
            List<PickupPartDetailsRequest> pickupPartDetailRequests = new ArrayList<>();
            for (int i = 0; i < breakfixBomResponses.size(); i++) {
                CaseListResponse.BOM bom = breakfixBomResponses.get(i);
                PickupPartDetailsRequest requestObj = new PickupPartDetailsRequest();
                requestObj.setCustomerId("" + bom.getCustomerId());
                requestObj.setCustomerName("" + bom.getCustomerName());
                requestObj.setInventoryTypeId("" + bom.getInventoryTypeId());
                requestObj.setPartCategory("" + bom.getPartCategory());
                requestObj.setPartNo("" + bom.getPartNo());
                requestObj.setSerialNo("" + bom.getSerialNo());
                requestObj.setPartDescription("" + bom.getPartDescription());
                requestObj.setQuantity("" + bom.getQuantity());
                requestObj.setStatus("" + bom.getStatus());
                requestObj.setTID("" + bom.getTID());
                // The condition is fixed at "35" for each line, and the bin search below matches
                // on this parsed value.
                requestObj.setConditionId("35");
                requestObj.setPartTypeId("" + bom.getPartTypeId());
                requestObj.setPartCategoryId("" + bom.getPartCategoryId());
                requestObj.setProductPrice("" + bom.getProductPrice());
                requestObj.setInventoryId("" + bom.getInventoryId());
                // The missing flag comes from the BOM line, while bad is forced to false.
                requestObj.setIsMissing(bom.getMissing());
                requestObj.setIsBad(false);
                requestObj.setPartTypeId("0");
                // bin of the incoming bin list with the same vendor and condition, else "0"
                for (int binItem = 0; binItem < MyApplication.caseList.getIncomingBinList().size(); binItem++) {
                    CaseListResponse.IncomingBinList incomingBin = (CaseListResponse.IncomingBinList) MyApplication.caseList.getIncomingBinList().get(binItem);
                    // Trace: the incoming bins are (vendor 7, condition 34, bin 10) then (vendor
                    // 7, condition 35, bin 12), and the line's vendor is 7. The first bin fails
                    // the match and sets "0"; the second matches, sets "12" and breaks. With no
                    // match at all the result is "0". With an empty bin list the bin id is never
                    // assigned.
                    if (incomingBin.getVendorId() == bom.getVendorId() && incomingBin.getConditionId() == Integer.parseInt(requestObj.getConditionId())) {
                        requestObj.setBinId("" + incomingBin.getBinId());
                        break;
                    }
                    requestObj.setBinId("0");
                }
                // Vendor and product ids are copied after the bin search; they do not take part in
                // the match.
                requestObj.setVendorId("" + bom.getVendorId());
                requestObj.setProductid("" + bom.getProductId());
                pickupPartDetailRequests.add(requestObj);
            }
            List<CaseListResponse.PickupPartDetail> pickupPartDetails = new ArrayList<>();
            // Builds a PickupPartDetail per request, parsing each string field back to its type
            // inside its own try. A failed parse leaves that one field at its default and the rest
            // still filled. Example: a product price of "null", from "" + null, makes
            // Double.parseDouble throw, so only the price stays unset.
            for (int j = 0; j < pickupPartDetailRequests.size(); j++) {
                // PickupPartDetail is an inner class, so a new CaseListResponse instance is
                // created to own each one.
                CaseListResponse.PickupPartDetail pickupPartDetail = new CaseListResponse().new PickupPartDetail();
                try {
                    pickupPartDetail.setCustomerId(Integer.parseInt(pickupPartDetailRequests.get(j).getCustomerId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setCustomerName(pickupPartDetailRequests.get(j).getCustomerName());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setInventoryTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getInventoryTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartCategory(pickupPartDetailRequests.get(j).getPartCategory());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartNo(pickupPartDetailRequests.get(j).getPartNo());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setSerialNo(pickupPartDetailRequests.get(j).getSerialNo());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartDescription(pickupPartDetailRequests.get(j).getPartDescription());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setQuantity(Integer.parseInt(pickupPartDetailRequests.get(j).getQuantity()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setStatus(pickupPartDetailRequests.get(j).getStatus());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setTID(pickupPartDetailRequests.get(j).getTID());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setBinId(Integer.parseInt(pickupPartDetailRequests.get(j).getBinId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setConditionId(Integer.parseInt(pickupPartDetailRequests.get(j).getConditionId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getPartTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setActionTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getActionTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setDOA(Integer.parseInt(pickupPartDetailRequests.get(j).getDOA()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartCategoryId(Integer.parseInt(pickupPartDetailRequests.get(j).getPartCategoryId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setProductPrice(Double.parseDouble(pickupPartDetailRequests.get(j).getProductPrice()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setIsMissing(pickupPartDetailRequests.get(j).getIsMissing());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setIsBad(pickupPartDetailRequests.get(j).getIsBad());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setAddMorePart(pickupPartDetailRequests.get(j).isAddMorePart());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setProductid(Integer.parseInt(pickupPartDetailRequests.get(j).getProductid()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setInventoryId(Integer.parseInt(pickupPartDetailRequests.get(j).getInventoryId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setVendorId(Integer.parseInt(pickupPartDetailRequests.get(j).getVendorId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetails.add(pickupPartDetail);
                } catch (Exception e) {
                    e.getMessage();
                }
            }


            // The payload carries the string-valued request list under PickupPartDetails and the
            // new parts under BOM; local inventory is not adjusted on this path.
            MyApplication.dataObject.setProperty("PickupPartDetails", pickupPartDetailRequests);
            MyApplication.dataObject.setProperty("BOM", installationBomResponses);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareReactivationDifferentConfigData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareReactivationDifferentConfigData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareReactivationDifferentConfigData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a de-installation case. It merges the picked-up parts and any added pickup parts,
     * then converts each into a string-valued request with a condition chosen from its bad flag.
     * The list is stored back under PickupPartDetails and the payload is queued.
     */
    public static void prepareDeInstallationData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareDeInstallationData");

        try {
            prepareImageData(activity);
            startUploadService(activity);
            List<CaseListResponse.PickupPartDetail> pickupPartDetails = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("PickupPartDetails")) {
                // On entry this key must hold PickupPartDetail objects; it is removed here and
                // refilled with request objects below.
                pickupPartDetails.addAll((List<CaseListResponse.PickupPartDetail>) MyApplication.dataObject.get("PickupPartDetails"));
                MyApplication.dataObject.remove("PickupPartDetails");
            }
            if (MyApplication.dataObject.containsKey("pickup_add_more_part_details")) {
                // Added pickup parts follow the main ones in the resulting list.
                pickupPartDetails.addAll((List<CaseListResponse.PickupPartDetail>) MyApplication.dataObject.get("pickup_add_more_part_details"));
                MyApplication.dataObject.remove("pickup_add_more_part_details");
            }
            List<PickupPartDetailsRequest> pickupPartDetailRequests = new ArrayList<>();
            for (int i = 0; i < pickupPartDetails.size(); i++) {
                CaseListResponse.PickupPartDetail partDetail = pickupPartDetails.get(i);
                PickupPartDetailsRequest partDetailObj = new PickupPartDetailsRequest();
                // "" + value turns a null customer name into the text "null" rather than leaving
                // it null, and the same holds for the other text fields here.
                partDetailObj.setCustomerId("" + partDetail.getCustomerId());
                partDetailObj.setCustomerName("" + partDetail.getCustomerName());
                partDetailObj.setInventoryTypeId("" + partDetail.getInventoryTypeId());
                partDetailObj.setPartCategory("" + partDetail.getPartCategory());
                partDetailObj.setPartNo("" + partDetail.getPartNo());
                partDetailObj.setSerialNo("" + partDetail.getSerialNo());
                partDetailObj.setPartDescription("" + partDetail.getPartDescription());
                partDetailObj.setQuantity("" + partDetail.getQuantity());
                partDetailObj.setStatus("" + partDetail.getStatus());
                partDetailObj.setTID("" + partDetail.getTID());
                partDetailObj.setBinId("" + partDetail.getBinId());
                partDetailObj.setVendorId("" + partDetail.getVendorId());
                partDetailObj.setProductid("" + partDetail.getProductid());
                partDetailObj.setInventoryId("" + partDetail.getInventoryId());
                // A bad part gets condition "35", any other part "34"; the missing flag is copied
                // unchanged.
                if (partDetail.getIsBad()) {
                    partDetailObj.setConditionId("35");
                } else {
                    partDetailObj.setConditionId("34");
                }
                partDetailObj.setPartTypeId("" + partDetail.getPartTypeId());
                partDetailObj.setPartCategoryId("" + partDetail.getPartCategoryId());
                partDetailObj.setProductPrice("" + partDetail.getProductPrice());
                partDetailObj.setIsMissing(partDetail.getIsMissing());
                partDetailObj.setIsBad(partDetail.getIsBad());
                partDetailObj.setAddMorePart(partDetail.isAddMorePart());
                pickupPartDetailRequests.add(partDetailObj);
            }
            // Replaces the key removed above with the converted requests, so the same key changes
            // element type within one preparation.
            MyApplication.dataObject.setProperty("PickupPartDetails", pickupPartDetailRequests);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareDeInstallationData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareDeInstallationData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareDeInstallationData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a breakfix case. New parts become BOM rows through toBomResponse, and each
     * bom_details line not marked good becomes a pickup request, classed as bad or missing.
     * Inventory is deducted only when something is picked up. Then pickup requests, BOM and the
     * status are written and the payload is queued.
     */
    public static void prepareBreakfixData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareBreakfixData");

        try {
            prepareImageData(activity);
            List<Inventory> additionalParts = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("installation_bf_parts")) {
                List<Inventory> installationParts = (List<Inventory>) MyApplication.dataObject.get("installation_bf_parts");
                // An empty installation list is skipped, so PartNo and SerialNo keep whatever
                // values the map already had.
                if (installationParts.size() > 0) {
                    additionalParts.addAll(installationParts);
                    try {
                        MyApplication.dataObject.setProperty("PartNo", installationParts.get(0).getPartNo());
                    } catch (Exception e) {
                    }
                    try {
                        MyApplication.dataObject.setProperty("SerialNo", installationParts.get(0).getSerialNo());
                    } catch (Exception e) {
                    }
                }
                MyApplication.dataObject.remove("installation_bf_parts");
            }
            if (MyApplication.dataObject.containsKey("bf_add_more_parts")) {
                additionalParts.addAll((List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts"));
                MyApplication.dataObject.remove("bf_add_more_parts");
            }
            List<InstallationBOMResponse> installationBomResponses = new ArrayList<>();
            for (int i = 0; i < additionalParts.size(); i++) {
                // Uses the same mapping as the inline loops of the other preparers, through the
                // shared helper.
                installationBomResponses.add(toBomResponse(additionalParts, i));
            }
            List<CaseListResponse.BOM> breakfixBomResponses = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("bom_details")) {
                // Absent bom_details leaves an empty list, so no pickup requests are built.
                breakfixBomResponses = (List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details");
                MyApplication.dataObject.remove("bom_details");
            }
            List<PickupPartDetailsRequest> pickupPartDetailRequests = new ArrayList<>();
            for (int i = 0; i < breakfixBomResponses.size(); i++) {
                CaseListResponse.BOM bom = breakfixBomResponses.get(i);
                if (!bom.isGoodChecked()) { // parts marked good are not picked up
                    PickupPartDetailsRequest requestObj = new PickupPartDetailsRequest();
                    requestObj.setCustomerId("" + bom.getCustomerId());
                    requestObj.setCustomerName("" + bom.getCustomerName());
                    requestObj.setInventoryTypeId("" + bom.getInventoryTypeId());
                    requestObj.setPartCategory("" + bom.getPartCategory());
                    requestObj.setPartNo("" + bom.getPartNo());
                    requestObj.setSerialNo("" + bom.getSerialNo());
                    requestObj.setPartDescription("" + bom.getPartDescription());
                    requestObj.setQuantity("" + bom.getQuantity());
                    requestObj.setStatus("" + bom.getStatus());
                    requestObj.setTID("" + bom.getTID());
                    // A checked line is recorded as bad with condition "35"; any other line not
                    // marked good becomes missing with condition "34". Example: lines marked good,
                    // checked, and neither give two requests, one bad (35) and one missing (34).
                    if (bom.isChecked()) {
                        requestObj.setConditionId("35");
                        requestObj.setIsMissing(false);
                        requestObj.setIsBad(true);
                    } else {
                        requestObj.setConditionId("34");
                        requestObj.setIsMissing(true);
                        requestObj.setIsBad(false);
                    }
                    requestObj.setPartTypeId("" + bom.getPartTypeId());
                    requestObj.setPartCategoryId("" + bom.getPartCategoryId());
                    requestObj.setProductPrice("" + bom.getProductPrice());
                    requestObj.setInventoryId("" + bom.getInventoryId());
                    requestObj.setPartTypeId("0");
                    // bin of the incoming bin list with the same vendor and condition, else "0"
                    for (int binItem = 0; binItem < MyApplication.caseList.getIncomingBinList().size(); binItem++) {
                        CaseListResponse.IncomingBinList incomingBin = (CaseListResponse.IncomingBinList) MyApplication.caseList.getIncomingBinList().get(binItem);
                        // The bin must match both the line's vendor and the condition chosen
                        // above, so bad and missing parts of one vendor can land in different
                        // bins.
                        if (incomingBin.getVendorId() == bom.getVendorId() && incomingBin.getConditionId() == Integer.parseInt(requestObj.getConditionId())) {
                            requestObj.setBinId("" + incomingBin.getBinId());
                            break;
                        }
                        // Set to "0" after each non-matching bin; a later match overwrites it, and
                        // an empty bin list leaves it unset.
                        requestObj.setBinId("0");
                    }
                    requestObj.setVendorId("" + bom.getVendorId());
                    requestObj.setProductid("" + bom.getProductId());
                    pickupPartDetailRequests.add(requestObj);
                }
            }
            List<CaseListResponse.PickupPartDetail> pickupPartDetails = new ArrayList<>();
            // Each field is parsed in its own try, as in prepareReactivationDifferentConfigData,
            // so one unparsable value does not stop the conversion.
            for (int j = 0; j < pickupPartDetailRequests.size(); j++) {
                CaseListResponse.PickupPartDetail pickupPartDetail = new CaseListResponse().new PickupPartDetail();
                try {
                    pickupPartDetail.setCustomerId(Integer.parseInt(pickupPartDetailRequests.get(j).getCustomerId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setCustomerName(pickupPartDetailRequests.get(j).getCustomerName());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setInventoryTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getInventoryTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartCategory(pickupPartDetailRequests.get(j).getPartCategory());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartNo(pickupPartDetailRequests.get(j).getPartNo());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setSerialNo(pickupPartDetailRequests.get(j).getSerialNo());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartDescription(pickupPartDetailRequests.get(j).getPartDescription());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setQuantity(Integer.parseInt(pickupPartDetailRequests.get(j).getQuantity()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setStatus(pickupPartDetailRequests.get(j).getStatus());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setTID(pickupPartDetailRequests.get(j).getTID());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setBinId(Integer.parseInt(pickupPartDetailRequests.get(j).getBinId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setConditionId(Integer.parseInt(pickupPartDetailRequests.get(j).getConditionId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getPartTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setActionTypeId(Integer.parseInt(pickupPartDetailRequests.get(j).getActionTypeId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setDOA(Integer.parseInt(pickupPartDetailRequests.get(j).getDOA()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setPartCategoryId(Integer.parseInt(pickupPartDetailRequests.get(j).getPartCategoryId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setProductPrice(Double.parseDouble(pickupPartDetailRequests.get(j).getProductPrice()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setIsMissing(pickupPartDetailRequests.get(j).getIsMissing());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setIsBad(pickupPartDetailRequests.get(j).getIsBad());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setAddMorePart(pickupPartDetailRequests.get(j).isAddMorePart());
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setProductid(Integer.parseInt(pickupPartDetailRequests.get(j).getProductid()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setInventoryId(Integer.parseInt(pickupPartDetailRequests.get(j).getInventoryId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetail.setVendorId(Integer.parseInt(pickupPartDetailRequests.get(j).getVendorId()));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pickupPartDetails.add(pickupPartDetail);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            try {
                // Inventory is deducted only when at least one part is picked up. Otherwise the
                // BOM list is emptied first, so adjustInventory deducts nothing and the payload
                // carries an empty BOM. Example: every line marked good gives no requests and no
                // new parts sent.
                if (pickupPartDetailRequests.size() > 0) {
                    adjustInventory(installationBomResponses, activity);
                } else {
                    installationBomResponses.clear();
                    adjustInventory(installationBomResponses, activity);
                }
            } catch (Exception e) {
                // A failure inside the adjustment is swallowed here, so the submit below still
                // runs.
                e.getMessage();
            }
            MyApplication.dataObject.setProperty("PickupPartDetails", pickupPartDetailRequests);
            MyApplication.dataObject.setProperty("BOM", installationBomResponses);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareBreakfixData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareBreakfixData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareBreakfixData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a PMC installation case, combining the installation part handling with the PMC
     * question checklist. Parts are turned into BOM rows and deducted from inventory before the
     * question lists are gathered, and the payload is then queued.
     */
    public static void preparePMCInstallationData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=preparePMCInstallationData");

        try {
            prepareImageData(activity);
            startUploadService(activity);
            List<Inventory> additionalParts = new ArrayList<>();
            if (MyApplication.dataObject.containsKey("installation_parts")) {
                List<Inventory> installationParts = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
                additionalParts.addAll(installationParts);
                // As in prepareInstallationData, an empty installation_parts list throws on get(0)
                // and ends preparation before submitting.
                MyApplication.dataObject.setProperty("PartNo", installationParts.get(0).getPartNo());
                MyApplication.dataObject.setProperty("SerialNo", installationParts.get(0).getSerialNo());
                MyApplication.dataObject.remove("installation_parts");
            }
            if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
                additionalParts.addAll((List<Inventory>) MyApplication.dataObject.get("install_add_more_parts"));
                MyApplication.dataObject.remove("install_add_more_parts");
            }
            List<InstallationBOMResponse> installationBomResponses = new ArrayList<>();
            for (int i = 0; i < additionalParts.size(); i++) {
                Inventory part = additionalParts.get(i);
                InstallationBOMResponse bomResponse = new InstallationBOMResponse();
                bomResponse.setBinName(part.getBinName());
                bomResponse.setPartType(part.getPartType());
                bomResponse.setBinId("" + part.getBinId());
                bomResponse.setBomType("1");
                bomResponse.setCustomerId("" + part.getCustomerId());
                bomResponse.setCustomerName(part.getCustomerName());
                bomResponse.setDOA(part.getDOA());
                bomResponse.setInventoryTypeId("" + part.getInventoryTypeId());
                bomResponse.setPartCategory(part.getPartCategory());
                bomResponse.setPartDescription(part.getDescription());
                bomResponse.setPartNo(part.getPartNo());
                bomResponse.setQuantity("" + part.getSelectedQuantity());
                bomResponse.setSerialNo(part.getSerialNo());
                bomResponse.setStatus(part.getStatus());
                bomResponse.setVendorId("" + part.getVendorId());
                bomResponse.setPartCategoryId("" + part.getPartCategoryId());
                bomResponse.setInventoryId("" + part.getId());
                bomResponse.setProductId("" + part.getProductId());
                if (part.getInventoryTypeId() == 101) {
                    bomResponse.setTID(MyApplication.caseList.getCaseDetails().getTID());
                } else {
                    bomResponse.setTID("");
                }
                installationBomResponses.add(bomResponse);
            }
            // Inventory is deducted before the checklist is built, so a failure in the checklist
            // step still leaves stock reduced.
            adjustInventory(installationBomResponses, activity);
            MyApplication.dataObject.setProperty("BOM", installationBomResponses);

            // The checklist follows the same rules as in preparePmcData: lists are read only when
            // terminal questions exist, and the four keys are always removed.
            QuestionSection questionSection = new QuestionSection();
            if (MyApplication.dataObject.containsKey("terminal_related_questions")) {
                List terminalQuestions = (List) MyApplication.dataObject.get("terminal_related_questions");
                List peripheralQuestions = (List) MyApplication.dataObject.get("peripheral_questions");
                List otherChecksQuestions = (List) MyApplication.dataObject.get("other_checks_questions");
                List visibilityDeclarationQuestions = (List) MyApplication.dataObject.get("visibility_declaration_questions");
                questionSection.setTerminalRelatedQuestions(terminalQuestions);
                questionSection.setPeripheralQuestions(peripheralQuestions);
                questionSection.setOtherChecksQuestions(otherChecksQuestions);
                questionSection.setVisibilityDeclarationQuestions(visibilityDeclarationQuestions);
            }
            MyApplication.dataObject.remove("terminal_related_questions");
            MyApplication.dataObject.remove("peripheral_questions");
            MyApplication.dataObject.remove("other_checks_questions");
            MyApplication.dataObject.remove("visibility_declaration_questions");
            MyApplication.dataObject.setProperty("PMCChecklist", questionSection);

            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=preparePMCInstallationData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=preparePMCInstallationData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=preparePMCInstallationData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares a campaign case. It converts images, sets the status, moves the campaign answers
     * from CampaignQuestions to CampaignChecklist and queues the payload.
     */
    public static void prepareCampaignData(Activity activity) {

        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareCampaignData");

        try {
            prepareImageData(activity);
            startUploadService(activity);
            MyApplication.dataObject.setProperty("StatusId", "33");
            // A local alias of the same shared map, not a copy.
            DataObject dataObject = MyApplication.dataObject;
            // If CampaignQuestions is absent, get returns null and that null is what setProperty
            // receives for CampaignChecklist.
            dataObject.setProperty("CampaignChecklist", dataObject.get("CampaignQuestions"));
            // Removing the source key leaves the answers only under the new key.
            MyApplication.dataObject.remove("CampaignQuestions");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareCampaignData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareCampaignData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareCampaignData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares data for software breakfix case
     */
    public static void prepareSoftwareBFData(Activity activity) {

        // Logged before the try block so the start event appears even if image preparation fails
        // at once.
        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareSoftwareBFData");

        try {
            // Only images and the status are handled. Any other keys are queued exactly as the
            // screens left them in the map, with no parts or checklist reshaping.
            prepareImageData(activity);
            startUploadService(activity);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareSoftwareBFData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwareBFData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwareBFData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares data for software case
     */
    public static void prepareSoftwareData(Activity activity) {

        // Logged before the try block, so a failure in the first step still has a matching start
        // event.
        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareSoftwareData");

        try {
            // Same three steps as prepareSoftwareBFData and prepareSoftwarePMCData: images,
            // status, submit.
            prepareImageData(activity);
            startUploadService(activity);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareSoftwareData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwareData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwareData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Prepares data for software PMC breakfix case
     */
    public static void prepareSoftwarePMCData(Activity activity) {

        // Logged before the try block so the start event always precedes any failure event.
        logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_STARTED", "stage=PREPARATION preparerName=prepareSoftwarePMCData");

        try {
            // Identical steps to the other software preparers; only the preparer name in the log
            // lines differs.
            prepareImageData(activity);
            startUploadService(activity);
            MyApplication.dataObject.setProperty("StatusId", "33");
            submitPayload(activity);
            startUploadService(activity);

            logEvent(LogLevel.INFO, "PAYLOAD_PREPARATION_SUCCESS", "stage=PREPARATION preparerName=prepareSoftwarePMCData");
        } catch (RuntimeException exception) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwarePMCData failureStage=PREPARER exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            logEventWithException(LogLevel.ERROR, "PAYLOAD_PREPARATION_FAILED",
                    "stage=PREPARATION preparerName=prepareSoftwarePMCData failureStage=PREPARER exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }

    }

    /**
     * Converts the Inventory item at the given index to an InstallationBOMResponse object.
     *
     * @param parts The list of Inventory items.
     * @param index The index of the Inventory item in the list.
     * @return The converted InstallationBOMResponse object.
     */
    public static InstallationBOMResponse toBomResponse(List<Inventory> parts, int index) {
        // index must lie within parts, or the first get throws IndexOutOfBoundsException. Every
        // field re-reads parts.get(index).
        InstallationBOMResponse bomResponse = new InstallationBOMResponse();
        bomResponse.setBinName(parts.get(index).getBinName());
        bomResponse.setPartType(parts.get(index).getPartType());
        bomResponse.setBinId("" + parts.get(index).getBinId());
        // The BOM type is always "1", the same value the inline conversions use.
        bomResponse.setBomType("1");
        bomResponse.setCustomerId("" + parts.get(index).getCustomerId());
        bomResponse.setCustomerName(parts.get(index).getCustomerName());
        bomResponse.setDOA(parts.get(index).getDOA());
        bomResponse.setInventoryTypeId("" + parts.get(index).getInventoryTypeId());
        bomResponse.setPartCategory(parts.get(index).getPartCategory());
        bomResponse.setPartDescription(parts.get(index).getDescription());
        bomResponse.setPartNo(parts.get(index).getPartNo());
        // The selected quantity is used here, matching what adjustInventory later subtracts.
        bomResponse.setQuantity("" + parts.get(index).getSelectedQuantity());
        bomResponse.setSerialNo(parts.get(index).getSerialNo());
        bomResponse.setStatus(parts.get(index).getStatus());
        bomResponse.setVendorId("" + parts.get(index).getVendorId());
        bomResponse.setPartCategoryId("" + parts.get(index).getPartCategoryId());
        bomResponse.setInventoryId("" + parts.get(index).getId());
        bomResponse.setProductId("" + parts.get(index).getProductId());
        // Only type 101 rows take the TID, which needs caseList and its case details to be
        // non-null.
        if (parts.get(index).getInventoryTypeId() == 101) {
            bomResponse.setTID(MyApplication.caseList.getCaseDetails().getTID());
        } else {
            bomResponse.setTID("");
        }
        return bomResponse;
    }

    /**
     * Queues the shared map for upload and reports whether the save succeeded. Metadata logging
     * runs in its own try so a failure there never blocks the save. The result is both returned
     * and stored in lastSubmitResult. A RuntimeException or Error from QueueSaver clears
     * lastSubmitResult, is logged and is rethrown.
     */
    public static boolean submitPayload(Activity activity) {
        // Read before any try block so every event from this call, including failures, carries the
        // same group id, or "UNKNOWN" without caseList.
        String caseTypeGroupId = getCaseTypeGroupId();
        try {
            AbstractMap dataObject = MyApplication.dataObject;
            // False both for a null map and for an empty one.
            boolean payloadPresent = dataObject != null && !dataObject.isEmpty();
            AbstractMap currentDataObject = MyApplication.dataObject;
            int fieldCount = currentDataObject == null ? 0 : currentDataObject.size();
            // Both helpers catch their own Throwables and return partial counts, so they do not
            // throw into this block.
            int imageReferenceCount = countImageReferences();
            int payloadLength = estimatePayloadSize();
            logEvent(LogLevel.INFO, "PAYLOAD_CREATED",
                    "stage=PAYLOAD caseTypeGroupId=" + caseTypeGroupId + " payloadPresent=" + payloadPresent
                            + " payloadLength=" + payloadLength + " fieldCount=" + fieldCount
                            + " imageReferenceCount=" + imageReferenceCount);
        } catch (Throwable exception) {
            // Catches Throwable, including Errors, so a failure while measuring the payload is
            // only logged and the save still runs.
            logEventWithException(LogLevel.ERROR, "PAYLOAD_CREATION_FAILED",
                    "stage=PAYLOAD failureStage=METADATA exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
        }

        logEvent(LogLevel.INFO, "FINAL_SUBMIT_DATA_SENDER_STARTED",
                "stage=DATA_SENDER queueType=UPLOAD caseTypeGroupId=" + caseTypeGroupId);
        boolean submissionResult;
        try {
            // The live shared map is passed exactly as the preparer left it.
            submissionResult = QueueSaver.saveSubmitData(activity, MyApplication.dataObject);
        } catch (RuntimeException exception) {
            // Cleared before logging and rethrowing, so code reading the flag sees a failure even
            // when the caller handles the exception.
            lastSubmitResult = false;
            logEventWithException(LogLevel.ERROR, "FINAL_SUBMIT_DATA_SENDER_RETURN",
                    "stage=DATA_SENDER queueType=UPLOAD result=EXCEPTION caseTypeGroupId=" + caseTypeGroupId
                            + " exceptionType=" + exception.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(exception.getMessage()), exception);
            throw exception;
        } catch (Error error) {
            lastSubmitResult = false;
            logEventWithException(LogLevel.ERROR, "FINAL_SUBMIT_DATA_SENDER_RETURN",
                    "stage=DATA_SENDER queueType=UPLOAD result=EXCEPTION caseTypeGroupId=" + caseTypeGroupId
                            + " exceptionType=" + error.getClass().getSimpleName()
                            + " exceptionMessage=" + truncateMessage(error.getMessage()), error);
            throw error;
        }
        // Set only after a normal return from the save, to its true or false result.
        lastSubmitResult = submissionResult;
        logEvent(LogLevel.INFO, "FINAL_SUBMIT_DATA_SENDER_RETURN",
                "stage=DATA_SENDER queueType=UPLOAD result=" + submissionResult + " caseTypeGroupId=" + caseTypeGroupId);
        return submissionResult;
    }

    /**
     * Checks for missing or empty image files before final submission and logs a warning.
     *
     * @return List of section names with missing images.
     */
    public static List<String> findMissingImageSections() {
        // Lists the sections whose image files are missing or empty. It must run before
        // prepareImageData, which removes the list keys it inspects; afterwards it always returns
        // an empty list. Items that are not FileSavedModel are ignored. A null or empty path, an
        // absent file or a zero-length file marks the section. Names are deduplicated in
        // imageListKeys order. It only logs and returns the list; acting on it is left to the
        // caller.
        List<String> missingSections = new ArrayList<>();

        for (String listKey : imageListKeys) {
            Object imageList = MyApplication.dataObject.get(listKey);
            // Non-list values, such as the photo strings prepareImageData writes, are skipped.
            if (imageList instanceof List) {
                for (Object item : (List<?>) imageList) {
                    if (!(item instanceof FileSavedModel)) {
                        continue;
                    }
                    String filePath = ((FileSavedModel) item).getFilePath();
                    File file = filePath != null && !filePath.isEmpty() ? new File(filePath) : null;
                    // A zero-length file counts as missing here, which is stricter than
                    // persistImageList, where only existence matters.
                    if (file != null && file.exists() && file.length() != 0L) {
                        continue;
                    }
                    String sectionName = formatSectionName(listKey);
                    // A section is added once even if several of its images are missing.
                    if (!missingSections.contains(sectionName)) {
                        missingSections.add(sectionName);
                    }
                }
            }
        }

        if (!missingSections.isEmpty()) {
            // Logged only when something is missing.
            logEvent(LogLevel.WARN, "IMAGE_PRE_SUBMIT_MISSING",
                    "stage=FINAL_SUBMIT_CHECK sections=" + missingSections + " action=BLOCK_SUBMIT");
        }

        return missingSections;
    }

    /**
     * Formats a section name from camelCase string.
     * Example: "AmcImageList" -> "Amc"
     */
    public static String formatSectionName(String key) {
        // Traces: "AmcImageList" gives "Amc", "FeSignatureImageList" gives "Fe Signature",
        // "AmcSignatureList" gives "Amc Signature", and "QrPmcImageList" gives "Qr Pmc". The first
        // pattern is case-insensitive, so "MintoakImage_Customer_list" loses "list" and becomes
        // "Mintoak Image_Customer_", because underscores are neither stripped nor spaced.
        return key
                .replaceAll("(?i)(Image)?List$", "") // Remove ImageList suffix
                .replaceAll("(?i)Image$", "")        // Remove Image suffix
                .replaceAll("([a-z])([A-Z])", "$1 $2") // Add space before capitals
                .trim();
    }

}
