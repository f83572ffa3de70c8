/*
 * Serves the law and regulation pages: a list view with paged data filtered by title, an edit form
 * with its save action, deletion, and handling of document files kept under the configured save
 * path. An upload writes the file below that path and records it as a new Law row. getFile streams
 * a stored file back as a Word download. saveFile takes a callback body and, when its status is 2,
 * pulls the edited file from the configured document server and overwrites the stored copy. Every
 * file path passes through resolveSaveFile, which rejects any '..' segment before joining the path
 * to the save root. Add, edit and delete each write an operation log entry.
 */
package com.syroria.traffic.weight.punish.controller;

import com.alibaba.fastjson.JSONObject;
import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.punish.entity.Law;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.september.core.constant.enums.DeleteFlag;
import org.september.core.exception.BusinessException;
import org.september.pisces.user.permission.service.OperationLogService;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.september.smartdao.model.Page;
import org.september.smartdao.model.ParamMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class LawController {
	
	private static final Logger log = LoggerFactory.getLogger(LawController.class);
	
	@Autowired
	private CommonDao commonDao;

	@Autowired
	private OperationLogService operationLogService;
	
	@Autowired
	private WeightServerConfigBean configBean;
	
	/**
	 * Every route below is built from this prefix, so changing it moves all eight endpoints.
	 */
	private static final String Mapping_Prefix = "/law";
	
	//法律法规列表
	public static final String List_Page = Mapping_Prefix + "/lawList";
	
	//法律法规分页数据
	public static final String List_Data = Mapping_Prefix + "/lawListData";
	
	//法律法规编辑
	public static final String Edit_Page = Mapping_Prefix + "/editLaw";
		 
	//法律法规编辑提交
	public static final String Edit_Action = Mapping_Prefix + "/doEditLaw";
	
	//法律法规上传文件
	public static final String Upload_File_Action = Mapping_Prefix + "/uploadFile";
	
	//获取文件
	public static final String Get_File_Action = Mapping_Prefix + "/getFile";
	
	//保存文件
	public static final String Save_File_Action = Mapping_Prefix + "/saveFile";
	
	//法律法规删除
	public static final String Delete_Action = Mapping_Prefix + "/delete";
	
	@RequestMapping(List_Page)
	public ModelAndView index(Integer currentPage, Integer lawType) {
		ModelAndView mv = new ModelAndView();
		mv.addObject("lawType", lawType);
		// A missing page number defaults to 1, so the view always has a page to return to.
		mv.addObject("currentPage", currentPage == null ? 1 : currentPage);
		return mv;
	}
	
	@ResponseBody
	@RequestMapping(List_Data)
	public ResponseVo<Page<Law>> lawListData(Page<Law> page, Law law) {
		ParamMap pm = new ParamMap();
		pm.put("title", law.getTitle());
		// Only the title is passed as a query parameter, and the returned page replaces the
		// incoming one.
		page = commonDao.findPageByParams(Law.class, page, "Law.lawListData", pm);
		return ResponseVo.BUILDER().setData(page).setCode(0);
	}
	
	@RequestMapping(Edit_Page)
	public ModelAndView editLaw(Integer type, Law law, Integer currentPage) {
		ModelAndView mv = new ModelAndView();
		// No id means a new record, shown with type 0 and an empty Law. An id means an edit, shown
		// with type 1 and the stored row, and it fails if that row is gone. lawType and
		// currentPage are only added in the edit branch, and the incoming type value is always
		// overwritten.
		if( law.getId() == null ){
			law = new Law();
			type = 0;
		} else {
			type = 1;
			law = commonDao.get(Law.class, law.getId());
			if (law == null) {
				throw new BusinessException("当前数据不存在");
			}
			mv.addObject("lawType", law.getLawType());
			mv.addObject("currentPage", currentPage);
		}
		mv.addObject("law", law);
		mv.addObject("type", type);
		mv.addObject("dddzServer", configBean.getDddzServer());
		mv.addObject("onlyOfficeServer", configBean.getOnlyOfficeServer());
		mv.addObject("userName", UserSessionHelper.getLoginUser().getRealname());
		if (law.getFileUrl() != null) {
			// The file type is the text after the last dot of fileUrl. For example,
			// "/law/tmpl/a.b.docx" splits into three parts and yields "docx", while a url with no
			// dot yields the whole url.
			mv.addObject("fileType", law.getFileUrl().split("\\.")[law.getFileUrl().split("\\.").length-1]);
		}
		return mv;
	}
	
	@ResponseBody
	@RequestMapping(Edit_Action)
	public ResponseVo<String> doEditLaw(Law law){
		// updateTime is stamped on both add and update, but deleteFlag and addtime are only set
		// for new rows.
		law.setUpdateTime(new Date());
		if( law.getId() == null ){
			law.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
			law.setAddtime(new Date());
			commonDao.save(law);
			operationLogService.addLog("添加了法律法规文件【"+law.getTitle()+"】");
		} else {
			commonDao.update(law);
			operationLogService.addLog("修改了法律法规文件【"+law.getTitle()+"】");
		}
		return ResponseVo.BUILDER().setData("").setCode(0);
	}
	
	@ResponseBody
	@RequestMapping(Delete_Action)
	public ResponseVo<String> delete(Law law){
		commonDao.delete(law);
		// The log message uses the title bound from the request, not a value read back from the
		// database.
		operationLogService.addLog("删除了法律法规文件【"+law.getTitle()+"】");
		return ResponseVo.BUILDER().setData("").setCode(0);
	}
	
	@PostMapping(Upload_File_Action)
	@ResponseBody
	public ResponseVo<String> uploadFile(MultipartFile file){
		// The url keeps the client's original file name under /law/tmpl/, so a second upload with
		// the same name overwrites the earlier file while another Law row is still saved.
		String fileUrl = "/law/tmpl/"+file.getOriginalFilename();
		String filePath = configBean.getSavePath()+fileUrl;
		try {
			// resolveSaveFile rejects names that contain a '..' segment, and the IOException it
			// throws is turned into a BusinessException below.
			FileUtils.writeByteArrayToFile(resolveSaveFile(fileUrl), file.getBytes());
			Law law = new Law();
			law.setTitle(file.getOriginalFilename());
			law.setFileUrl(fileUrl);
			law.setAddtime(new Date());
			law.setUpdateTime(new Date());
			commonDao.save(law);
		}catch (IOException e) {
			throw new BusinessException("上传文件失败:"+e.getMessage());
		}
		// The reply carries the full path on disk, while the saved Law keeps only the relative
		// fileUrl.
		return ResponseVo.BUILDER().setData(filePath).setCode(0);
	}
	
	@RequestMapping(Get_File_Action)
	@ResponseBody
	public ResponseEntity<String> getFile(HttpServletResponse response, String filePath) {
	    File file;
	    try {
	        // A rejected path is answered with status 500 before the response stream is opened.
	        file = resolveSaveFile(filePath);
	    } catch (IOException e) {
	        log.error("编辑文书异常:", e);
	        return ResponseEntity.status(500).body(e.getMessage());
	    }
	    try (FileInputStream fis = new FileInputStream(file);
	         ServletOutputStream os = response.getOutputStream()) {

	        // The content type is always the Word .docx type, whatever the file's extension.
	        response.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
	        String fileName = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.toString());
			// The name is percent-encoded as UTF-8, and because that result is ASCII, re-reading
			// its bytes as ISO-8859-1 leaves it unchanged.
			response.addHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));

	        byte[] buffer = new byte[1024];
	        int bytesRead;
	        while ((bytesRead = fis.read(buffer)) != -1) {
	            os.write(buffer, 0, bytesRead);
	        }
	        os.flush();
	    } catch (Exception e) {
	    	log.error("编辑文书异常:", e);
	        return ResponseEntity.status(500).body(e.getMessage());
	    }
	    return ResponseEntity.ok("");
	}
	
	@RequestMapping(Save_File_Action)
	@ResponseBody
	public ResponseEntity<String> saveFile(@RequestBody String body, String filePath) {
		try {
			JSONObject data = JSONObject.parseObject(body);
			// 根据body.status来判断文件是否保存
			if (data.getInteger("status") == 2) {
				File file = resolveSaveFile(filePath);
				String downloadUri = data.getString("url");
				URL url = new URL(downloadUri);
				// 只从配置的文档服务器取回文件
				if (!configBean.getOnlyOfficeServer().equals(url.getAuthority())) {
					throw new IOException("非法文件地址:" + downloadUri);
				}
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// The stream is opened before the target file, so a failed download leaves the
				// stored file untouched, and the connection is closed in every case.
				try (InputStream stream = connection.getInputStream();
					 FileOutputStream out = new FileOutputStream(file)) {
					byte[] bytes = new byte[1024];
					int read;
					while ((read = stream.read(bytes)) != -1) {
						out.write(bytes, 0, read);
					}
					out.flush();
				} finally {
					connection.disconnect();
				}
			}
			return ResponseEntity.ok("{\"error\":0}"); // 返回成功响应
		} catch (Exception e) {
			log.error("文书保存失败:", e);
			// Every failure, including a rejected path or host and a failed download, gets the
			// same error 1 body.
			return ResponseEntity.badRequest().body("{\"error\":1, \"message\":\"Invalid JSON\"}"); // 返回错误响应
		}
	}
	
	private File resolveSaveFile(String relativePath) throws IOException {
		if (relativePath != null) {
			// Splitting on both slash and backslash catches '..' in either separator style. A name
			// like "a..b" passes, since only whole segments are compared.
			for (String part : relativePath.split("[/\\\\]")) {
				if ("..".equals(part)) {
					throw new IOException("非法文件路径:" + relativePath);
				}
			}
		}
		// The path is joined to the save root by plain concatenation, so it needs a leading
		// separator, as the /law/tmpl/ urls have. A null path becomes the text "null".
		return new File(configBean.getSavePath()+relativePath);
	}
	
}
