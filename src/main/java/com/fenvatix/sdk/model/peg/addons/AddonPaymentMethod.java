/*
 * Describes how an addon is paid for: a payment method name plus a nested PaymentMethodParams
 * holding plan ids, billing period, carrier, instrument detail, a managed flag and a subscription
 * token. PaymentMethodParams also nests two value holders: PaymentValues, filled field by field or
 * through its five-argument constructor, and PaymentGiapValues, whose five values are set only by
 * its constructor. None of these classes checks or converts values; each accessor reads or writes
 * one field.
 */
package com.fenvatix.sdk.model.peg.addons;

public class AddonPaymentMethod {
	/**
	 * String constant for callers; compare against it with equals, since == on Strings tests
	 * identity.
	 */
	public static final String STARZ_ADDON_CONTENT = "starz";
    private String paymentMethodName;
    /**
     * Null until setPaymentMethodParams is called, and the getter returns that same object, so
     * callers should check for null first.
     */
    private PaymentMethodParams paymentMethodParams;
    
    public String getPaymentMethodName() {
        return paymentMethodName;
    }
    
    public PaymentMethodParams getPaymentMethodParams() {
        return paymentMethodParams;
    }
    
    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }
    
    public void setPaymentMethodParams(PaymentMethodParams paymentMethodParams) {
        this.paymentMethodParams = paymentMethodParams;
    }
    
    static public class PaymentMethodParams {
        private String billingPeriod;
        private String carrier;
        private String instrumentDetail;
        /**
         * isManaged and planId are primitives that default to false and 0 when never set, so a
         * planId of 0 looks the same as an unset one; parentPlanId is an Integer and may be null.
         */
        private boolean isManaged;
        private Integer parentPlanId;
        private int planId;
        private String subscriptionToken;
        
        public String getBillingPeriod() {
            return billingPeriod;
        }
        
        public String getCarrier() {
            return carrier;
        }
				
	      public String getInstrumentDetail() {
	          return instrumentDetail;
	      }
        
        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getParentPlanId() {
            return parentPlanId;
        }
        
        public int getPlanId() {
            return planId;
        }
        
        /**
         * No setter for subscriptionToken exists in this class, so none of its methods change it
         * and a new instance returns null.
         */
        public String getSubscriptionToken() {
            return subscriptionToken;
        }
        
        /**
         * Named isManaged so bean tools see a boolean property called managed, paired with
         * setManaged.
         */
        public boolean isManaged() {
            return isManaged;
        }
        
        public void setBillingPeriod(String billingPeriod) {
            this.billingPeriod = billingPeriod;
        }
        
        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }
				
	      public void setInstrumentDetail(String instrumentDetail) {
	          this.instrumentDetail = instrumentDetail;
	      }
        
        /**
         * Writes the field without this. because the parameter is named managed, not isManaged.
         */
        public void setManaged(boolean managed) {
            isManaged = managed;
        }
        
        public void setParentPlanId(Integer parentPlanId) {
            this.parentPlanId = parentPlanId;
        }
        
        public void setPlanId(int planId) {
            this.planId = planId;
        }
        
        static public class PaymentValues {
            private String language;
            private String pin;
            private String token;
            private String customerBillingEmail;
            private String merchantReference;
            
            /**
             * Leaves every field null, to be filled through the setters.
             */
            public PaymentValues() {
            }
            
            /**
             * All five parameters are Strings, so passing them out of order compiles but stores
             * wrong values; the fourth, customerMail, goes into customerBillingEmail.
             */
            public PaymentValues(String language, String pin, String token, String customerMail, String merchantReference) {
                this.language = language;
                this.pin = pin;
                this.token = token;
                this.customerBillingEmail = customerMail;
                this.merchantReference = merchantReference;
            }
            
            public String getCustomerBillingEmail() {
                return customerBillingEmail;
            }
            
            public String getLanguage() {
                return language;
            }
            
            public String getMerchantReference() {
                return merchantReference;
            }
            
            public String getPin() {
                return pin;
            }
            
            public String getToken() {
                return token;
            }
            
            public void setCustomerBillingEmail(String customerBillingEmail) {
                this.customerBillingEmail = customerBillingEmail;
            }
            
            public void setLanguage(String language) {
                this.language = language;
            }
            
            public void setMerchantReference(String merchantReference) {
                this.merchantReference = merchantReference;
            }
            
            public void setPin(String pin) {
                this.pin = pin;
            }
            
            public void setToken(String token) {
                this.token = token;
            }
        }
        
        static public class PaymentGiapValues {
            private long mPurchaseTime;
            private String subscriptionToken;
            private String mOrderId;
            private String subscriptionId;
            private int mPurchaseState;
            
            /**
             * The only constructor, so all five values must be given at creation; the class has no
             * accessors, so its members never change them afterward.
             */
            public PaymentGiapValues(long purchaseTime, String subscriptionToken, String mOrderId, String subscriptionId, int mPurchaseState) {
                this.mPurchaseTime = purchaseTime;
                this.subscriptionToken = subscriptionToken;
                this.mOrderId = mOrderId;
                this.subscriptionId = subscriptionId;
                this.mPurchaseState = mPurchaseState;
            }
        }
    }
}
