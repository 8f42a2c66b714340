/*
 * Drives the search screens of a session: the main QS entry search limited to the user's own
 * carrier code, a takeover search that finds an entry by VPNR and VSNR across carriers, and a
 * partner lookup. Each search builds a list of Hibernate criteria and stores the result in its own
 * paged ListUIDataModel, which the getters expose to the page. QS entry searches share
 * getSearchResultListByCriterion, which picks the DAO query from the number of criteria and wraps
 * results in DTOs. A takeover moves an entry to the current carrier, records an Audit row and
 * reruns the takeover search so the page shows the changed entry. Searches and takeovers also
 * write protocol entries through hvbProtokollService.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.Audit;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.validation.MinimumCharacter;
import at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.model.dao.AuditDao;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;
import at.mimetor.tools.validations.annotations.Sozialversicherungsnummer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;

@Named
@Controller
@SessionScoped
public class SearchController extends AbstractBaseController implements Serializable {

    private static final long serialVersionUID = -6207277511108861147L;
    /**
     * Number of rows per page for all three result models.
     */
    private static final int PAGESIZE = 15;

    @Inject
    @SLF4J
    private Logger log;

    /**
     * Separate result models for the main search, the takeover search and the partner lookup, so
     * each screen keeps its own results within the session.
     */
    private ListUIDataModel listUIDataModel;
    private ListUIDataModel listUIDataModelTakeOver;
    private ListUIDataModel listUIDataModelVpSearch;

    @Sozialversicherungsnummer
    private String vsnr;
    private String vpnr;

    @MinimumCharacter
    private String name = null;

    private String vpnrVpSearch;
    @MinimumCharacter
    private String nameVpSearch = null;

    @Inject
    private PartnerDao partnerDao;
    @Inject
    private AuditDao auditDao;

    /**
     * The takeover and partner models start empty, while the main list is filled right away by the
     * default search, which also writes a protocol entry when the session bean is created.
     */
    @PostConstruct
    void init() {
        listUIDataModelTakeOver = new ListUIDataModel(new ArrayList<QsEintrag>(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
        listUIDataModelVpSearch = new ListUIDataModel(new ArrayList<Partner>(), PAGESIZE, COMPARATOR_FACTORY_PARTNER);
        listUIDataModel = searchDefaultQsEintrag();
    }

    @ControllerAction(anyRoleAllowed = true)
    public ListUIDataModel searchDefaultQsEintrag() {
        List<QsEintragDTO> qsEintragDTOS = new ArrayList<>();
        List<Criterion> criterions = new ArrayList<>();
        criterions.add(Restrictions.eq("qsTraeger", applicationControllerBean.getTraegerCode()));
        hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()),"","","");
        return getSearchResultListByCriterion(qsEintragDTOS, criterions);
    }
    @ControllerAction(anyRoleAllowed = true)
    public String qsEintragTakeOver(QsEintragDTO qsEintrag) {
        // Loads the entity by the DTO's id, so the change is applied to the stored state, not to
        // the DTO shown in the list.
        QsEintrag byId = qsEintragDao.getById(qsEintrag.getId());
        Audit audit = new Audit();
        audit.setAuditDatum(new Date());
        audit.setBereuser(applicationControllerBean.getUserName());
        audit.setIdentifier(AuditTypeEnum.TAKEOVER);
        audit.setQsid(qsEintrag.getId());
        audit.setTraeger(applicationControllerBean.getTraegerCode());
        audit.setValueold(byId.getAbrTraeger());
        audit.setValuenew(applicationControllerBean.getTraegerCode());
        // Saved before the setter below overwrites it; the protocol call at the end needs the old
        // carrier next to the new one.
        String oldTrgCode = byId.getAbrTraeger();
        // Both the billing and the QS carrier become the current carrier code, so the entry then
        // also matches this carrier's main search.
        byId.setAbrTraeger(applicationControllerBean.getTraegerCode());
        byId.setQsTraeger(applicationControllerBean.getTraegerCode());
        qsEintragDao.update(byId);
        auditDao.saveOrUpdate(audit);
        // Reruns the takeover search with the same vsnr and vpnr; that search has no carrier
        // filter, so the moved entry is listed again with its new values.
        searchQsEintragForTakeover();
        hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()), oldTrgCode, byId.getAbrTraeger(), LogTypeEnum.KFOTBT);
        return "searchTakeover";
    }

    @ControllerAction(anyRoleAllowed = true)
    public String searchQsEintrag() {
        List<QsEintragDTO> qsEintragDTOS = new ArrayList<>();
        if (StringUtils.isEmpty(vsnr) && StringUtils.isEmpty(vpnr) && StringUtils.isEmpty(name)) {
            listUIDataModel = searchDefaultQsEintrag();
        } else {
            List<Criterion> criterions = new ArrayList<>();
            if (StringUtils.isNotEmpty(vsnr)) {
                criterions.add(Restrictions.eq("vsnr", vsnr));
            }
            if (StringUtils.isNotEmpty(name)) {
                criterions.add(Restrictions.like("partner.name", name, MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotEmpty(vpnr)) {
                criterions.add(Restrictions.eq("partner.vpnr", vpnr));
            }
            criterions.add(Restrictions.eq("qsTraeger", applicationControllerBean.getTraegerCode()));
            listUIDataModel = getSearchResultListByCriterion(qsEintragDTOS, criterions);
            hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()),vpnr,vsnr,name);
        }
        return "search";
    }

    @ControllerAction(anyRoleAllowed = true)
    public String searchQsEintragForTakeover() {
        List<QsEintragDTO> qsEintragDTOS = new ArrayList<>();
        if (StringUtils.isEmpty(vsnr) && StringUtils.isEmpty(vpnr)) {
            listUIDataModelTakeOver = new ListUIDataModel(new ArrayList<QsEintrag>(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
        } else {
            List<Criterion> criterions = new ArrayList<>();
            if (StringUtils.isNotEmpty(vsnr) && StringUtils.isNotEmpty(vpnr)) {
                criterions.add(Restrictions.eq("partner.vpnr", vpnr));
                criterions.add(Restrictions.eq("vsnr", vsnr));
            } else {
                facesError("Es sind VPNR und VSNR anzugeben");
                listUIDataModelTakeOver = new ListUIDataModel(new ArrayList<QsEintrag>(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
                return "searchTakeover";
            }
            criterions.add(Restrictions.isNull("stornoDatum"));
            listUIDataModelTakeOver = getSearchResultListByCriterion(qsEintragDTOS, criterions);
            // The name field is not part of this search, so null is logged in its place.
            hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()),vpnr,vsnr,null);
        }
        return "searchTakeover";
    }

    @ControllerAction(anyRoleAllowed = true)
    public void searchVp() {
        log.debug("searchVp - start, search for {}", vpnrVpSearch);
        List<Criterion> criterions = new ArrayList<>();
        if (vpnrVpSearch != null) {
            criterions.add(Restrictions.like("vpnr", vpnrVpSearch, MatchMode.START));
        }
        if (nameVpSearch != null) {
            criterions.add(Restrictions.like("name", nameVpSearch, MatchMode.ANYWHERE));
        }
        List<Order> orders = new ArrayList<>();
        orders.add(Order.desc("vpnr"));
        List<Partner> partnerList = partnerDao.getByCriteria(Partner.class, criterions, orders);
        listUIDataModelVpSearch = new ListUIDataModel(partnerList, PAGESIZE, COMPARATOR_FACTORY_PARTNER);
        if (listUIDataModelVpSearch.getRowCount() == 0) {
            facesInfo("Es wurden keine Ergebnisse gefunden");
        }
        log.debug("searchVp - end");
    }

    /* getter/setter */

    public boolean isTakeoverResult() {
        return listUIDataModelTakeOver.getRowCount() != 0;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(String vsnr) {
        this.vsnr = vsnr;
    }

    public String getVpnr() {
        return vpnr;
    }

    public void setVpnr(String vpnr) {
        this.vpnr = vpnr;
    }

    public ListUIDataModel getListUIDataModel() {
        return listUIDataModel;
    }

    public void setListUIDataModel(ListUIDataModel listUIDataModel) {
        this.listUIDataModel = listUIDataModel;
    }

    public ListUIDataModel getListUIDataModelTakeOver() {
        return listUIDataModelTakeOver;
    }

    public void setListUIDataModelTakeOver(ListUIDataModel listUIDataModelTakeOver) {
        this.listUIDataModelTakeOver = listUIDataModelTakeOver;
    }

    public ListUIDataModel getListUIDataModelVpSearch() {
        return listUIDataModelVpSearch;
    }

    public void setListUIDataModelVpSearch(ListUIDataModel listUIDataModel) {
        this.listUIDataModelVpSearch = listUIDataModel;
    }

    public String getVpnrVpSearch() {
        return vpnrVpSearch;
    }

    public void setVpnrVpSearch(String vpnrVpSearch) {
        this.vpnrVpSearch = vpnrVpSearch;
    }

    public String getNameVpSearch() {
        return nameVpSearch;
    }

    public void setNameVpSearch(String nameVpSearch) {
        this.nameVpSearch = nameVpSearch;
    }


    /**
     * Orders by partner.vpnr descending. Exactly one criterion occurs only in the default search
     * with its qsTraeger filter and goes to getByCriteria; two or more, as every filtered or
     * takeover search produces, go to getQsForSearch. Appends DTOs to the caller's list and wraps
     * that list in a new paged model.
     */
    private ListUIDataModel getSearchResultListByCriterion(List<QsEintragDTO> qsEintragDTOS, List<Criterion> criterions) {
        List<Order> orders = new ArrayList<>();
        orders.add(Order.desc("partner.vpnr"));
        List<QsEintrag> qsEintrags = new ArrayList<>();
        if (criterions.size() == 1) {
            qsEintrags.addAll(qsEintragDao.getByCriteria(QsEintrag.class, criterions, orders));
        } else {
            qsEintrags.addAll(qsEintragDao.getQsForSearch(criterions, orders));
        }
        for (QsEintrag qsEintrag : qsEintrags) {
            qsEintragDTOS.add(new QsEintragDTO(qsEintrag));
        }
        return new ListUIDataModel(qsEintragDTOS, PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
    }
}
