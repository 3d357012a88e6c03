package app.core;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.caselatestDetails.CaseLastestDetailsResponse;

/** Turns the image URLs of a case's latest details into grid items. */
public final class CaseImageHelper {

    private CaseImageHelper() {
    }

    /** Appends one item for each image URL the response carries; blank URLs are skipped. */
    public static void populateImages(CaseLastestDetailsResponse response, List<ImageItem> images) {
        add(images, "Merchant Photo", response.getImageUrlMerchantPhoto());
        add(images, "Customer Signature", response.getImageUrlCustomerSign());
        add(images, "Technician Signature", response.getImageUrlTechnicianSign());
        add(images, "Proof Photo", response.getImageUrlProofPhoto());
        add(images, "Settlement Receipt", response.getImageUrlSettlementReceiptPhoto());
        add(images, "Transaction Receipt", response.getImageUrlTransactionReceiptPhoto());
        add(images, "Image", response.getImageURL());
    }

    private static void add(List<ImageItem> images, String name, String url) {
        if (url != null && !url.trim().isEmpty()) {
            images.add(new ImageItem(name, url.trim()));
        }
    }
}
